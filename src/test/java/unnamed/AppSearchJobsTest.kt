package unnamed

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.focus.FocusRequester
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.preferencesOf
import com.example.jellyclient2025.api.BackendSearchItem
import com.example.jellyclient2025.api.MovieItem
import com.example.jellyclient2025.api.SeriesItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.currentTime
import kotlinx.coroutines.test.runCurrent
import kotlinx.coroutines.test.runTest
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import standin.StandInServer
import standin.serveMedia

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class AppSearchJobsTest {
    private val server = StandInServer()
    /**
     * The settings are written with commit, so they are stored before any test builds
     * ServerSettings from this context; the key "k" is what the query-string assertion later
     * expects.
     */
    private val context = RuntimeEnvironment.getApplication().apply {
        getSharedPreferences("settings", 0).edit().putString(ServerSettings.MEDIA_SERVER_URL, server.baseUrl)
            .putString(ServerSettings.SEARCH_BACKEND_URL, server.baseUrl).putString(ServerSettings.SEARCH_KEY, "k").commit()
    }

    /**
     * Builds one server-side row with id, title and type Movie, and appends any extra fields; for
     * example, movie("a", "Alien", "poster_url" to "p") gives a four-entry map.
     */
    private fun movie(id: String, title: String, vararg more: Pair<String, Any?>) = mapOf("jellyfin_id" to id, "title" to title, "type" to "Movie", *more)

    /**
     * The DataStore is read-only: data emits a single Preferences holding only the active user id,
     * and updateData throws, so any code given this store can only read the user.
     */
    private fun profiles(user: String) = ProfileStore(object : DataStore<Preferences> {
        override val data = flowOf(preferencesOf(ProfileStore.ACTIVE_USER_ID to user))
        override suspend fun updateData(transform: suspend (Preferences) -> Preferences) = throw UnsupportedOperationException()
    })

    @After
    fun tearDown() = server.close()

    @Test
    fun searchFillsAiHitsByIdUsesTheKeyAndKeepsAllOnFailure() = runTest {
        server.serveMedia(listOf(movie("a", "Alien", "poster_url" to "p", "vote_average" to "8"), movie("b", "Heat")), listOf("Alison"))
        val repository = SearchRepository(ServerSettings(context))
        // An AI search is expected to follow up with an items request by id, and only the matching
        // hit "a" is mapped into a BackendSearchItem with its poster and vote fields.
        searchAndApply(true, repository, "ali", "ai")
        assertEquals(listOf(BackendSearchItem("a", "Alien", "Movie", poster_url = "p", vote_average = "8")), repository.items.value)
        assertEquals("ai", repository.searchType)
        assertTrue(server.requests.last().startsWith("GET /items?ids=a"))

        // A plain search fills the actors list and sends the search key as the last query
        // parameter.
        searchAndApply(false, repository, "ali", "plain")
        assertEquals(listOf("Alison"), repository.actors.value)
        assertTrue(server.requests.last().endsWith("&key=k"))
        server.failWith = 500
        // With the server answering 500 this search fails, and the expected pair shows that
        // searchType and items keep what the plain search left.
        searchAndApply(true, repository, "heat", "other")
        assertEquals("plain" to "a", repository.searchType to repository.items.value.single().jellyfin_id)
    }

    @Test
    fun seriesMatchRetriesFocusOnlyForTheSameSeries() = runTest {
        val loading = mutableStateOf(false)
        // The requested series "s1" doesn't match "s2", so the call returns before any delay and
        // the clock stays at 0.
        seriesMatch("s1", SeriesItem("s2"), true, FocusRequester(), loading)
        assertEquals(0L, currentTime)
        // The series matches but the bare requester belongs to no layout and can't take focus; the
        // expected clock shows 24 ms of retries, and loading stays false.
        seriesMatch("s1", SeriesItem("s1"), true, FocusRequester(), loading)
        assertEquals(24L, currentTime)
        assertFalse(loading.value)
        // A requester laid out in a FocusScene takes focus at once: no more time passes and
        // loading turns true.
        seriesMatch("s1", SeriesItem("s1"), true, FocusScene().requester, loading)
        assertEquals(24L, currentTime)
        assertTrue(loading.value)
    }

    @Test
    fun startupLoadEndsWhenTheServerFailsOrAfterFiveSecondsWhenItHangs() = runTest {
        server.serveMedia(listOf(movie("m1", "A")))
        val loading = mutableStateOf(false)
        val navigator = ItemNavigator()
        // The call runs on Dispatchers.Default, so the real network round trip finishes in real
        // time instead of on the test scheduler's virtual clock.
        withContext(Dispatchers.Default) { startupLoad(context, false, navigator, profiles("u"), loading) }
        assertEquals(listOf(MovieItem("m1", "A")), navigator.itemsFlow.value)
        server.failWith = 500
        loading.value = false
        val failed = ItemNavigator()
        withContext(Dispatchers.Default) { startupLoad(context, false, failed, profiles("u"), loading) }
        // On a 500 the navigator stays empty, but loading still turns true, so a failed load ends
        // the loading phase as well.
        assertEquals(emptyList<MovieItem>() to true, failed.itemsFlow.value to loading.value)
        server.failWith = null
        server.delayMs = 30_000
        loading.value = false
        // This call is launched in the test scope, so its timeout runs on virtual time while the
        // server holds its answer for 30 s; the checks at 4 999 ms and 5 001 ms bracket a
        // five-second cut-off.
        launch { startupLoad(context, false, ItemNavigator(), profiles("u"), loading) }
        advanceTimeBy(4_999)
        assertFalse(loading.value)
        advanceTimeBy(2)
        assertTrue(loading.value)
    }

    @Test
    fun markWatchedMarksAndReloadsElseNavigatesToIt() = runTest {
        server.serveMedia(listOf(movie("m1", "A"), movie("m2", "B"), movie("m3", "C")))
        val movies = MovieRepository(server.baseUrl)
        val shown = mutableStateOf(listOf(MovieItem("m1"), MovieItem("m2"), MovieItem("m3")))
        val center = IntState(0)
        val known = mutableStateOf(emptySet<String>())
        val pending = mutableStateOf<String?>(null)
        val target = mutableStateOf<String?>(null)
        val counter = IntState(0)
        val requested = mutableStateOf(false)
        // Every call shares the same state holders, so each mark sees what earlier marks left in
        // them.
        suspend fun mark(item: String, user: String = "u") =
            MarkWatchedAndAdvance(profiles(user), MovieItem(item), movies, context, shown, center, known, pending, target, counter, requested)

        // With a blank user id nothing is sent to the server.
        mark("m2", user = "")
        assertEquals(0, server.requests.size)
        // The mark succeeds: the list reloaded from the server no longer holds m2, 400 ms of
        // virtual time pass, a toast is shown, and m2 is left pending with center 1 and all three
        // shown ids recorded as known.
        mark("m2")
        assertEquals(listOf("m1", "m3"), movies.movies.value.map { it.jellyfin_id })
        assertEquals(400L, currentTime)
        assertEquals("Als gesehen markiert", ShadowToast.getTextOfLatestToast())
        assertEquals(Triple("m2", 1, setOf("m1", "m2", "m3")), Triple(pending.value, center.intValue(), known.value))
        assertNull(target.value)

        server.failWith = 500
        // When marking fails, nothing is left pending; the item itself becomes the target, the
        // counter goes up, and a request flag is raised.
        mark("m3")
        assertEquals(Triple(null, "m3", 1), Triple(pending.value, target.value, counter.intValue()))
        assertTrue(requested.value)
        // An id that the server doesn't know is a failed mark too.
        server.failWith = null
        mark("x9")
        assertEquals(Triple(null, "x9", 2), Triple(pending.value, target.value, counter.intValue()))
    }

    @Test
    fun advancePrefersANewItemThenTheOldIndex() = runTest {
        val pending = mutableStateOf<String?>("m2")
        val movies = mutableStateOf(listOf(MovieItem("m1"), MovieItem("m2"), MovieItem("m3")))
        val known = mutableStateOf(setOf("m1", "m2", "m3"))
        val list = ScrollableListState(0, 0, 1)
        val target = mutableStateOf<String?>(null)
        val counter = IntState(0)
        val requested = mutableStateOf(false)
        // Wraps the second overload with center index 1 and the list, target and counter holders
        // shared across calls.
        suspend fun advance() = MarkWatchedAndAdvance(pending, movies, IntState(1), known, list, target, counter, requested)

        // m2 is still in the list, so the call changes nothing and m2 stays pending.
        advance()
        assertEquals("m2", pending.value)
        // Once m2 has gone, the item now at the old index 1, m3, becomes the target; pending is
        // cleared, the counter goes to 1 and the list scrolls to index 1.
        movies.value = listOf(MovieItem("m1"), MovieItem("m3"))
        advance()
        assertEquals(listOf("m3", null, 1, 1), listOf(target.value, pending.value, counter.intValue(), list.scrollPosition.index.intValue()))
        assertTrue(requested.value)

        pending.value = "m3"
        // m4 isn't in the known set; it also sits at index 1, and the expected target is m4 with
        // the counter at 2.
        movies.value = listOf(MovieItem("m1"), MovieItem("m4"))
        advance()
        assertEquals("m4" to 2, target.value to counter.intValue())
    }
}
