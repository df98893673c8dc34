/*
 * Requests focus up to ten times and pauses 100 ms after each attempt that throws. It stops after
 * the first call that returns normally and does nothing when disabled.
 */
package unnamed

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

suspend fun retryAction(enabled: Boolean, action: FocusRequester) {
    if (!enabled) return

    var success = false
    var attempts = 0

    // Up to ten tries, pausing after each failed one
    while (attempts in 0..9) {
        if (!success) {
            try {
                action.requestFocus()
                success = true
            } catch (_: Exception) {
                delay(100L)
            }
            attempts++
        } else {
            break
        }
    }
}
