package unnamed

import androidx.compose.ui.geometry.Offset
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * One tap gesture: onPress at each press (run in [scope] beside the gesture), then onLongPress for a press held past
 * the long-press timeout, onDoubleTap for a second tap within the double-tap timeout, else onTap.
 */
class InputHandler(
    private val scope: CoroutineScope,
    private val tracker: InputTracker,
    private val onDoubleTap: OneArgFunction,
    private val onLongPress: OneArgFunction,
    private val onPress: ThreeArgFunction,
    private val onTap: OneArgFunction,
    completion: Resumable,
) : suspend (InputScope) -> Unit {
    override suspend fun invoke(input: InputScope) {
        val down = input.awaitPress()
        // A press held into a long press ends the gesture with neither tap callback.
        val up = release(input, down) ?: return
        // Only a second press within the double-tap timeout makes a double tap. A timeout means
        // the first tap stands alone.
        val second = withTimeoutOrNull(input.doubleTapTimeoutMillis) { input.awaitPress() }
        if (second == null) {
            onTap(up)
            return
        }
        // A second press held into a long press ends the gesture without a double tap.
        onDoubleTap(release(input, second) ?: return)
    }

    /** The release of the press at [down], or null when it was held into a long press. */
    private suspend fun release(input: InputScope, down: Offset): Offset? {
        // Started undispatched, so onPress begins before the release wait and then runs beside it
        // in scope.
        scope.launch(start = CoroutineStart.UNDISPATCHED) { suspendCoroutineUninterceptedOrReturn<Any?> { onPress(tracker, down, it) } }
        val up = withTimeoutOrNull(input.longPressTimeoutMillis) { input.awaitRelease() }
        if (up == null) {
            // The held press must still be released before the next gesture can begin.
            onLongPress(down)
            input.awaitRelease()
        }
        return up
    }
}
