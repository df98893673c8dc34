/*
 * Tests PlaybackLoader under Robolectric, starting a loader from a different constructor in each
 * test; v4 tests MutationGuard instead. Each loader runs as a coroutine through start, and the
 * assertions read the LoadingState and IntState values it wrote. Under runTest, delays use virtual
 * time, so runCurrent and advanceUntilIdle decide how far a loader has run. Every test that reads
 * from the local HTTP server joins its job before asserting.
 */
package unnamed

import android.media.AudioAttributes
import android.media.AudioFormat
import androidx.compose.ui.geometry.Offset
import com.example.jellyclient2025.api.JellyfinItem
import com.example.jellyclient2025.api.JellyfinItemDetailFull
import com.example.jellyclient2025.api.MovieItem
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.advanceUntilIdle
import kotlinx.coroutines.test.runCurrent
import kotlinx.coroutines.test.runTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowAudioTrack
import standin.StandInServer
import standin.serveMedia
import standin.serveSamples

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class AppPlaybackLoaderTest {
    private val server = StandInServer()
    /**
     * The one repository that v5, v6 and v7 read items from the server through.
     */
    private val repository = JellyfinRepository(server.baseUrl, "u")

    private fun state(value: Any?) = LoadingState(value)

    /**
     * The unchecked cast assumes each loader is a suspend CoroutineScope block. The returned Job
     * lets a test join or cancel the loader.
     */
    @Suppress("UNCHECKED_CAST")
    private fun CoroutineScope.start(loader: PlaybackLoader) = launch(block = loader as suspend CoroutineScope.() -> Unit)

    /**
     * Builds a server record whose title is the id in upper case. For example, item("s1") has
     * title S1, which v5 expects in the detail.
     */
    private fun item(id: String, vararg more: Pair<String, Any?>) = mapOf("jellyfin_id" to id, "title" to id.uppercase(), *more)

    /**
     * Runs after every test; v3 also closes the server itself partway through.
     */
    @After
    fun tearDown() = server.close()

    @Test
    fun v0ScrollsToTheRememberedMovieElseSelectsFirst() = runTest {
        val movies = state(listOf(MovieItem("m1"), MovieItem("m2")))
        val list = ScrollableListState()
        // The remembered id m2 is the second movie, so the list scrolls to index 1.
        start(PlaybackLoader(list, state(null), movies, state("m2"), state(false), state(null), null, 0))
        advanceUntilIdle()
        assertEquals(1, list.scrollPosition.index.intValue())
        val first = state(null)
        val selected = state(null)
        // With no remembered id, the first movie m1 goes into both first and selected.
        start(PlaybackLoader(list, first, movies, state(null), state(false), selected, null, 0))
        advanceUntilIdle()
        assertEquals(listOf(MovieItem("m1"), MovieItem("m1")), listOf(first.value, selected.value))
    }

    @Test
    fun v1FollowsTheNavigatorWhileTheScopeLives() = runTest {
        val navigator = ItemNavigator()
        val index = IntState(-1)
        val next = state(null)
        // The current item b is at index 1 of a, b, c, so index becomes 1 and next becomes c, the
        // item after it.
        val job = start(PlaybackLoader(navigator, listOf("a", "b", "c"), state("b"), index, state(null), next, null))
        runCurrent()
        assertEquals(1 to "c", index.intValue() to next.value)
        // In the new list, b is at 0 and x follows it. The job is still active because it keeps
        // following the navigator until it is cancelled.
        navigator.itemsFlow.value = listOf("b", "x")
        runCurrent()
        assertEquals(0 to "x", index.intValue() to next.value)
        assertTrue(job.isActive)
        job.cancel()
    }

    @Test
    fun v2RestoresThePendingItemElseTop() = runTest {
        val items = listOf(MovieItem("a"), MovieItem("b"), MovieItem("c"))
        // The list starts at index 1 so that the scroll back to the top can be seen.
        val list = ScrollableListState(1)
        val pending = state("zz")
        val scrolled = state(false)
        // The pending id zz matches no item, so pending is cleared to an empty string, the list
        // goes to index 0 and scrolled becomes true.
        start(PlaybackLoader(items, list, state(false), state(true), scrolled, pending, null))
        advanceUntilIdle()
        assertEquals(listOf("", 0, true), listOf(pending.value, list.scrollPosition.index.intValue(), scrolled.value))
        val again = state(false)
        // The pending id c is the item at index 2, so the list scrolls there, and this run's flag
        // stays false.
        start(PlaybackLoader(items, list, state(false), state(true), again, state("c"), null))
        advanceUntilIdle()
        assertEquals(2 to false, list.scrollPosition.index.intValue() to again.value)
    }

    @Test
    fun v3ProbesIntoBothSectionsOnce() = runTest {
        // Robolectric's audio track reports direct AC3 5.1 playback, which the first row shows as
        // a hardware bitstream.
        ShadowAudioTrack.addDirectPlaybackSupport(
            AudioFormat.Builder().setEncoding(AudioFormat.ENCODING_AC3).setSampleRate(48000).setChannelMask(AudioFormat.CHANNEL_OUT_5POINT1).build(),
            AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MOVIE).build())
        // Only the ac3 sample is served. EAC3 and H264 get no sample and are listed as skipped for
        // the network, at INFO level.
        server.serveSamples(mapOf("ac3" to ByteArray(64)))
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0)
        // The probe reads the sample server URL from the same settings preferences that
        // ServerSettings reads. commit writes it before the check starts.
        prefs.edit().putString(ServerSettings.SAMPLE_SERVER_URL, server.baseUrl).commit()
        val done = state(false)
        val audio = state(null)
        val video = state(null)
        suspend fun check() = start(PlaybackLoader(RuntimeEnvironment.getApplication(), done, state(""), audio, video, state(null), null, 3)).join()

        check()
        val skipped = "– übersprungen (Netz)"
        assertEquals(listOf(CheckRow("AC3 6ch", "✅ Bitstream (6ch)", SupportLevel.HARDWARE), CheckRow("EAC3 6ch", skipped, SupportLevel.INFO)),
            (audio.value as CheckSection).rows.take(2))
        assertEquals(CheckRow("H264", skipped, SupportLevel.INFO), (video.value as CheckSection).rows[0])
        assertEquals(true, done.value)

        // The server is now closed. A run while done is still true leaves the audio section as the
        // same instance. Once done is reset, both sections show only the unreachable row.
        server.close()
        val shown = audio.value
        check()
        assertSame(shown, audio.value)
        done.value = false
        check()
        val unreachable = listOf(CheckRow("Sample-Server", "❌ Nicht erreichbar", SupportLevel.NONE))
        assertEquals(unreachable to unreachable, (audio.value as CheckSection).rows to (video.value as CheckSection).rows)
    }

    @Test
    fun v4NewMutationCancelsTheRunningOneAndUnlocks() = runTest {
        val guard = MutationGuard()
        // This first mutation is still suspended in its delay when the second one starts.
        val first = launch { guard.mutate { delay(100); "A" } }
        runCurrent()
        // The new mutation returns its own result and cancels the running one, and current is null
        // once it ends.
        assertEquals("B", guard.mutate { "B" })
        assertTrue(first.isCancelled)
        assertNull(guard.current.get())
        // A failing block rethrows its exception to the caller. The guard stays usable, as the
        // next mutate shows.
        try {
            guard.mutate { throw IOException("x") }
            fail()
        } catch (e: IOException) {
        }
        assertEquals(1, guard.mutate { 1 })
    }

    @Test
    fun v5LoadsDetailAndEpisodesKeepingTheSelection() = runBlocking {
        // A series s1 with two episodes under it: e1 at index 3 and e2 at index 4.
        server.serveMedia(listOf(item("s1"), item("e1", "parent" to "s1", "index" to 3), item("e2", "parent" to "s1", "index" to 4)))
        val detail = state(null)
        val episodes = state(null)
        val selected = state(null)
        val number = IntState(0)
        start(PlaybackLoader(repository, "s1", detail, episodes, selected, number, null)).join()
        assertEquals(JellyfinItemDetailFull("s1", "S1"), detail.value)
        assertEquals(listOf(JellyfinItem("e1", 3), JellyfinItem("e2", 4)), episodes.value)
        // With nothing selected, the first episode e1 is chosen and number takes its index 3.
        assertEquals("e1" to 3, selected.value to number.intValue())
        selected.value = "e2"
        start(PlaybackLoader(repository, "s1", detail, episodes, selected, number, null)).join()
        // The kept selection e2 is not replaced, and number stays 3 instead of moving to e2's
        // index 4.
        assertEquals("e2" to 3, selected.value to number.intValue())
    }

    @Test
    fun v6DescriptionIsOverviewElseFallbackElseDefault() = runTest {
        // Item i has an empty overview and item o has the overview O.
        server.serveMedia(listOf(item("i", "overview" to ""), item("o", "overview" to "O")))
        suspend fun describe(id: String?, fallback: String?) = state(null).also {
            start(PlaybackLoader(id, "T", fallback, repository, "D", it, null)).join()
        }.value
        // An empty overview falls back to F.
        assertEquals(mapOf("title" to "T", "description" to "F"), describe("i", "F"))
        // A non-empty overview wins over the fallback.
        assertEquals(mapOf("title" to "T", "description" to "O"), describe("o", "F"))
        // With no id and a blank fallback, the default D is used.
        assertEquals(mapOf("title" to "T", "description" to "D"), describe(null, " "))
        // An empty overview with a null fallback also ends at D.
        assertEquals(mapOf("title" to "T", "description" to "D"), describe("i", null))
    }

    @Test
    fun v7ReloadsTheCurrentItemFreshAndCountsEachLoad() = runTest {
        server.serveMedia(listOf(item("i")))
        // The repository already fetched i once, so the count of 2 shows the loader fetched it
        // again rather than reusing the earlier result.
        repository.fetchDetail("i")
        val detail = state(null)
        val count = IntState(0)
        start(PlaybackLoader("i", repository, "i", state("i"), detail, count, null)).join()
        assertEquals(2, server.requests.size)
        assertEquals(JellyfinItemDetailFull("i", "I") to 1, detail.value to count.intValue())
        // With the server answering 500, the count still rises to 2, so each load attempt is
        // counted.
        server.failWith = 500
        start(PlaybackLoader("i", repository, "i", state("i"), state(null), count, null)).join()
        assertEquals(2, count.intValue())
    }

    @Test
    fun v8TapLoopReachesEachHandlerInOrder() = runTest {
        val events = Channel<Offset>()
        // Press and release both take the next offset from the same channel, so each tap sends two
        // offsets.
        val input = object : InputScope {
            override suspend fun awaitPress() = events.receive()
            override suspend fun awaitRelease() = events.receive()
        }
        val log = mutableListOf<String>()
        val job = start(PlaybackLoader(input, { log += "double $it" }, { log += "long $it" },
            { _, at, _ -> log += "press $at" }, { log += "tap $it" }, null))
        // A tap is a press, a hold of 10 ms by default, a release, and then 10 ms of quiet.
        suspend fun tap(x: Float, hold: Long = 10) {
            events.send(Offset(x, 0f))
            delay(hold)
            events.send(Offset(x, 0f))
            delay(10)
        }
        tap(1f)
        // The 400 ms gap keeps the first tap from pairing with the next one into a double tap.
        delay(400)
        tap(2f)
        tap(2f)
        // Held for 500 ms, this tap is reported as a long press and not as a tap.
        tap(3f, hold = 500)
        job.cancel()
        val (p1, p2, p3) = listOf(1f, 2f, 3f).map { Offset(it, 0f) }
        // Every press is logged. The lone first tap is logged as a tap, the two quick taps at 2
        // only as a double, and the held tap only as long.
        assertEquals(listOf("press $p1", "tap $p1", "press $p2", "press $p2", "double $p2", "press $p3", "long $p3"), log)
    }
}
