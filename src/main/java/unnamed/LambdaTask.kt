package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/**
 * Coroutine bodies chosen by tag: 20 is the wheel handler's fling job, flinging each received delta
 * until cancelled, and then clearing the handler's job so that the next launch starts one.
 */
class LambdaTask(private val tag: Int, completion: Continuation<Any?>?, private val captured: Any?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (tag) {
            20 -> {
                val behavior = captured as SwipeFlingBehavior
                val density = behavior.density
                try {
                    // Each pass waits for the next wheel delta and flings it before taking
                    // another.
                    while (scope.isActive) {
                        SwipeFlingBehavior.animateFling(
                            behavior, behavior.scrollLogic, behavior.wheelDeltas.receive(),
                            density.toPx(6f), density.toPx(1f),
                        )
                    }
                } finally {
                    // Cleared even on cancellation, so the next launch starts a new job.
                    behavior.flingJob = null
                }
            }
            else -> error("No body for tag $tag")
        }
    }
}
