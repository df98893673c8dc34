package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Suspending blocks chosen by tag: 6 waits for the wheel handler's next queued delta. */
class SuspendBlock(private val tag: Int, completion: Continuation<Any?>?, private val captured: Any?) :
    suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = when (tag) {
        // Suspends until a delta is queued. captured must be a SwipeFlingBehavior; any other tag
        // fails.
        6 -> (captured as SwipeFlingBehavior).wheelDeltas.receive()
        else -> error("No body for tag $tag")
    }
}
