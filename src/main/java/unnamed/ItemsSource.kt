package unnamed

import androidx.compose.ui.focus.FocusRequester

/** The focus handle of one row or item: available once its [requester] can take focus. */
class ItemsSource(val requester: FocusRequester = FocusRequester()) {
    /** Tries [tries] times, [delayMs] apart, to give focus; true once it takes. */
    suspend fun awaitAvailable(tries: Int, delayMs: Long): Boolean = RetryHelper.attempt(requester, tries, delayMs)
}
