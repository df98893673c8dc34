package unnamed

import kotlinx.coroutines.delay

/** The short pause between retries. */
object Suspensions {
    /**
     * 100 ms. Changing it changes how soon each retry follows.
     */
    suspend fun pause() = delay(100L)
}
