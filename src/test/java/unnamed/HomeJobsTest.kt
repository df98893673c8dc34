/*
 * Exercises the home-screen helpers: building the section list and item rows, entering home,
 * restoring a remembered item, scrolling to a page, adapting paged and record flows, writing int
 * settings, frame loops, initial values, focus retries and bring-into-view fan-out. Most tests
 * call a helper directly with hand-built holders such as ScrollableListState, IntState and
 * LoadingState, then check indexes, flags and runTest's virtual clock. Focus cases pair a bare
 * FocusRequester, which can never take focus, with a FocusScene requester, which can, so the tests
 * can tell retry loops from early exits by how much virtual time passes.
 */
package unnamed

import androidx.compose.runtime.BroadcastFrameClock
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Rect
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.edit
import androidx.paging.PagingData
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import com.example.jellyclient2025.api.MovieItem
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.advanceUntilIdle
import kotlinx.coroutines.test.currentTime
import kotlinx.coroutines.test.runCurrent
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {
    /**
     * n is null, passed for the many nullable parameters whose values these tests don't look at.
     */
    private val n = null

    /**
     * Only the section keys, the resume flag and the proposals given as a LoadingState vary; every
     * other builder argument is n, false or 0L.
     */
    private fun home(keys: List<String>, resume: Boolean, proposals: List<Any>) = SectionList().also {
        HomeSectionsBuilder(keys, resume, false, n, n, n, n, 0L, n, n, n, n, n, n, n, n, n, n, n, n, n, n, n, n, n, n, n, n,
            LoadingState(proposals), n, n, n, n, n, n, n, n, n, n, n, n, n, n).invoke(it)
    }

    @Test fun homeSections() {
        // With resume off and no proposals, cine, resume and the unknown "bogus" key add no
        // entries, while the repeated "trending" key adds a second row; the null-keyed first entry
        // is the leading item.
        val off = home(listOf("trending", "cine", "resume", "bogus", "specials", "trending"), false, emptyList())
        assertEquals(listOf(null, "home_trending_section", "home_specials_header", "home_specials_row", "home_trending_section"),
            off.entries.map { it.value })
        assertEquals(listOf(null, "trending:row", "specials:header", "specials:row", "trending:row"), off.entries.map { it.key })
        assertSame(HomeSectionLambdas.leadingItem, off.entries[0].content)
        // With resume on and one proposal, cine gets a header and a row, and resume is added with
        // its own "resume" kind.
        val on = home(listOf("cine", "resume"), true, listOf("x"))
        assertEquals(listOf(null, "cine:header", "cine:row", "resume:resume"), on.entries.map { it.key })
        assertEquals("resume", (on.entries[3].content.block as SectionSource).section)
    }

    @Test fun itemRow() {
        val items = arrayListOf(MovieItem("a"), MovieItem("b"), MovieItem("c"))
        val list = SectionList()
        // Each item becomes one entry keyed by its id with a null value; the assertions below
        // expect the caller's list by identity and one content object shared by every entry.
        ItemListContent(items, false, "Neu", n, n, n, 0L, n).invoke(list)
        assertEquals(listOf("a", "b", "c"), list.entries.map { it.key })
        assertEquals(listOf(null, null, null), list.entries.map { it.value })
        assertSame(items, (list.entries[2].content.block as ItemContent).items)
        assertSame(list.entries[0].content, list.entries[2].content)
    }

    @Test fun enterHome() = runTest {
        val page = ScrollableListState(5)
        val resumeList = ScrollableListState(3)
        val forYouList = ScrollableListState(4)
        val loading = mutableStateOf(true)
        val r = List(11) { FocusRequester() }
        // loadHome is launched so that the checks can run after its first step, before any of its
        // delays.
        launch {
            loadHome(this, page, listOf("resume"), loading, false, resumeList, true, forYouList,
                r[0], r[1], r[2], r[3], r[4], r[5], r[6], r[7], r[8], r[9], r[10])
        }
        // Before the first delay, loading is already false and both the page and forYouList have
        // been scrolled to 0.
        runCurrent()
        assertEquals(false, loading.value)
        assertEquals(0, page.scrollPosition.index.intValue())
        assertEquals(0, forYouList.scrollPosition.index.intValue())
        advanceUntilIdle()
        // 40 ms pause, then ten focus tries 100 ms apart on the unattached resume requester
        assertEquals(1040L, currentTime)
        // After the retries run out, loading is true again, the resume list has been scrolled to
        // 0, and a "HOME" log line has been written.
        assertEquals(true, loading.value)
        assertEquals(0, resumeList.scrollPosition.index.intValue())
        assertTrue(ShadowLog.getLogs().any { it.msg == "HOME" })
        val resume = FocusScene()
        // With a requester that can take focus, the first try succeeds after the 40 ms pause, so
        // the clock moves from 1 040 to 1 080 ms.
        loadHome(this, page, listOf("resume"), loading, false, resumeList, true, forYouList,
            resume.requester, r[1], r[2], r[3], r[4], r[5], r[6], r[7], r[8], r[9], r[10])
        assertEquals(listOf(true, 1080L), listOf(resume.focused, currentTime))
    }

    @Test fun restoreItem() = runTest {
        val list = ScrollableListState(5)
        val index = IntState(-1)
        val current = LoadingState(false)
        val done = LoadingState(false)
        KeyLookup.remember("k", "b")
        // With the LoadingState false, the loop does nothing and the index keeps -1.
        IndexedUpdateLoop("k", listOf("a", "b", "c"), list, LoadingState(false), index, current, done).invoke(this)
        assertEquals(-1, index.getIntValue())
        // The key "zz" has no remembered item, so the index and the scroll position fall back to 0
        // and done stays false.
        IndexedUpdateLoop("zz", listOf("a", "b", "c"), list, LoadingState(true), index, current, done).invoke(this)
        assertEquals(listOf(0, 0, 0), listOf(index.getIntValue(), list.scrollPosition.index.intValue(), list.scrollPosition.offset.intValue()))
        assertEquals(false, done.getValue())
        // "k" maps to "b", found at index 1; the list scrolls there and both flags turn true, and
        // by this point the clock reads 100 ms.
        IndexedUpdateLoop("k", listOf("a", "b", "c"), list, LoadingState(true), index, current, done).invoke(this)
        assertEquals(1 to 1, index.getIntValue() to list.scrollPosition.index.intValue())
        assertEquals(listOf(true, true, 100L), listOf(current.getValue(), done.getValue(), currentTime))
    }

    @Test fun scrollToItemPage() = runTest {
        val lower = object : SectionRenderer {
            override fun invoke(p1: Any?): Any? = (p1 as String).lowercase()
        }
        val list = ScrollableListState()
        var done = 0
        // The renderer lowercases each page title, so "b" matches "B" at index 1; the page's
        // ItemsSource has no focusable requester, so the done callback never runs.
        PageLoader(true, "b", listOf("A", "B"), lower, list, mapOf(1 to ItemsSource()), { done++ }).load()
        assertEquals(1, list.scrollPosition.index.intValue())
        // four polls, each two focus tries 8 ms apart and then 8 ms more
        assertEquals(0, done)
        assertEquals(64L, currentTime)
        // With a focusable requester, done runs once and no further time passes.
        PageLoader(true, "b", listOf("A", "B"), lower, list, mapOf(1 to ItemsSource(FocusScene().requester)), { done++ }).load()
        assertEquals(1, done)
        assertEquals(64L, currentTime)
        // A title that matches no page scrolls the list back to 0.
        PageLoader(true, "zz", listOf("A", "B"), lower, list, emptyMap(), { done++ }).load()
        assertEquals(0, list.scrollPosition.index.intValue())
    }

    @Test fun pagedResults() = runTest {
        var released = 0
        val old = object : Releasable { override fun release() { released++ } }
        val new = object : Releasable { override fun release() { released += 10 } }
        // The adapter releases the old value, returns the new one, and never calls the new value's
        // release, which would have added 10.
        assertSame(new, SuspendAdapter(0).invoke(old, new))
        assertEquals(1, released)
        // The key yields offset up to offset + limit, capped at 200; for example, offset 180 with
        // limit 40 gives 180..199.
        val key = LoadKey { offset, limit -> (offset until minOf(offset + limit, 200)).toList() }
        // The presenter's context is the test's, without its Job.
        val presenter = object : PagingDataPresenter<Any>(coroutineContext.minusKey(Job)) {
            override suspend fun presentPagingDataEvent(event: PagingDataEvent<Any>) {}
        }
        val job = launch { SuspendAdapter(1).invoke(FlowCollector<Any?> { presenter.collectFrom(it as PagingData<Any>) }, key) }
        advanceUntilIdle()
        // After idling, the presenter holds 0 until 90, only part of the 200 items the key can
        // yield.
        assertEquals((0 until 90).toList(), presenter.snapshot().items)
        // The collecting job is cancelled so that runTest doesn't wait on it.
        job.cancel()
    }

    @Test fun recordFlows() = runTest {
        val holder = RecordsHolder(RecordsRepository(RuntimeEnvironment.getApplication()))
        // A blank id emits an empty set, and a null id on the remote path emits null.
        assertEquals(listOf<Any?>(emptySet<String>()), flow<Any?> { fetchRecords(this, "  ", holder) }.toList())
        assertEquals(listOf<Any?>(null), flow<Any?> { fetchRecordsRemote(this, null, holder) }.toList())
        val dao = RecordsDatabase.get(holder.repository.context).dao
        dao.insert("s", "eins")
        dao.insert("t", "zwei")
        // Only records stored under "s" come back, as Record objects, while the alt path emits
        // plain values.
        val records = flow<Any?> { fetchRecordsRemote(this, "s", holder) }.first() as List<*>
        assertEquals(listOf("eins"), records.map { (it as RecordsDao.Record).value })
        assertEquals(listOf("zwei"), flow<Any?> { fetchRecordsAlt(this, "t", holder) }.first())
    }

    @Test fun intSettings() {
        val scope = CoroutineScope(Dispatchers.IO + Job())
        // The temp file is deleted at once, so the DataStore starts without a stored file.
        val file = File.createTempFile("page", ".preferences_pb").also { it.delete() }
        val store = PreferenceDataStoreFactory.create(scope = scope) { file }
        val prefs = runBlocking {
            store.edit(SuspendLambdaBranch(7, 3))
            store.edit(SuspendLambdaBranch(9, 12))
            // The expected values show that the two edits wrote 7 and 9 under different int keys
            // and left the first key unset.
            store.data.first()
        }
        // Cancelling the scope stops the DataStore's IO work once the values have been read.
        scope.cancel()
        assertEquals(listOf(7, 9, null), listOf(prefs[PageConfig.thirdIntKey], prefs[PageConfig.eleventhIntKey], prefs[PageConfig.firstIntKey]))
    }

    @Test fun framesUntilCancelled() = runTest {
        val clock = BroadcastFrameClock()
        // The loop is expected to keep waiting for frames: after each runCurrent the clock has an
        // awaiter, and the loop only stops when cancelled.
        val job = launch(clock) { SuspendLambdaBranch().invoke(this) }
        repeat(3) {
            runCurrent()
            assertTrue(clock.hasAwaiters)
            // Frame times are sent in nanoseconds: 0, 16 000 000 and 32 000 000.
            clock.sendFrame(it * 16_000_000L)
        }
        job.cancel()
        runCurrent()
        assertTrue(job.isCancelled && !clock.hasAwaiters)
    }

    @Test fun initialValues() {
        // Case 2 builds a new IntState starting at -1 on every call, so two calls never return the
        // same object.
        val first = ConstantFactory(2).invoke() as IntState
        assertNotSame(first, ConstantFactory(2).invoke())
        assertEquals(-1, first.getIntValue())
        SharedState.current = null
        // Case 14 resets SharedState.current to its initial value and returns Unit.
        assertSame(kotlin.Unit, ConstantFactory(14).invoke())
        assertSame(SharedState.initial, SharedState.current)
        // Unlisted case 99 falls back to DefaultOption.DEFAULT.
        assertSame(DefaultOption.DEFAULT, ConstantFactory(99).invoke())
    }

    @Test fun focusRetry() = runTest {
        // When the flag is false, no retry runs and no time passes.
        retryAction(false, FocusRequester())
        assertEquals(0L, currentTime)
        // An unattached requester keeps failing, and the retries use up 1 000 ms of virtual time.
        retryAction(true, FocusRequester())
        assertEquals(1000L, currentTime)
        val target = FocusScene()
        // A focusable target takes focus on the first try, and the clock stays at 1 000 ms.
        retryAction(true, target.requester)
        assertEquals(listOf(true, 1000L), listOf(target.focused, currentTime))
    }

    @Test fun childrenIntoView() = runTest {
        val seen = mutableListOf<Pair<Int, Rect>>()
        val group = TaskGroup()
        for (i in 0..2) group.children.content[i] = BringIntoViewNode { seen += i to it }
        // Three nodes are stored but size is 2, so only the first two nodes receive the rectangle.
        group.children.size = 2
        val rect = Rect(1f, 2f, 3f, 4f)
        group.runAll(rect)
        assertEquals(listOf(0 to rect, 1 to rect), seen)
    }
}
