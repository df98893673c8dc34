package unnamed

import android.content.Context
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

/**
 * The search screen's startup check: the active user's unwatched movies from the media server go to [navigator].
 * The AI search lists its own results, so with [useAi] nothing is loaded; nor without an active user, nor when the
 * server fails.
 */
fun startupCheck(context: Context, useAi: Boolean, navigator: ItemNavigator, store: ProfileStore): suspend CoroutineScope.() -> Unit = {
    val userId = store.activeUserId()
    if (!useAi && userId.isNotEmpty()) {
        // A new repository per check, using the media server URL as stored at that moment.
        val movies = MovieRepository(ServerSettings(context).mediaServerUrl)
        try {
            movies.reload(false, userId)
            // Set only after reload returned. A failing reload leaves itemsFlow as it was.
            navigator.itemsFlow.value = movies.movies.value
        } catch (e: CancellationException) {
            // Rethrown before the general catch below, which would otherwise swallow it.
            throw e
        } catch (_: Exception) {
            // A failing server loads nothing; the time limit's cancellation goes on.
        }
    }
}
