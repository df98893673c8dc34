package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

/** The gesture loop: one gesture after another for as long as the caller's coroutine is active. */
object InputLoops {
    fun repeat(input: InputScope, gesture: suspend (InputScope) -> Unit, cont: Continuation<Any?>): Any? =
        (suspend {
            while (true) {
                // Checked before each gesture, so cancellation stops the loop even when a gesture
                // returns without suspending.
                currentCoroutineContext().ensureActive()
                gesture(input)
            }
        }).startCoroutineUninterceptedOrReturn(cont)
}
