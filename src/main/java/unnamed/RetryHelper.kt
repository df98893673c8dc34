package unnamed

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

/** Focus requests that are tried again while the target is not yet laid out. */
object RetryHelper {
    /** Asks [requester] for focus up to [tries] times, [pauseMs] apart; true once one takes. */
    suspend fun attempt(requester: FocusRequester, tries: Int, pauseMs: Long): Boolean {
        for (i in 0 until tries) {
            // There is no pause before the first try, so 3 tries wait 2 × pauseMs at most. A tries
            // value of 0 or less returns false at once.
            if (i > 0) delay(pauseMs)
            try {
                requester.requestFocus()
                return true
            } catch (_: IllegalStateException) {
                // Not attached yet: try again after the pause.
            }
        }
        return false
    }
}
