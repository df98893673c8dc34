package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/** A time limit for suspending blocks, for callers that pass their continuation. */
object Timeouts {
    /** Runs [block] for at most [ms]; returns its result or COROUTINE_SUSPENDED, and resumes [cont] later. */
    fun withTimeout(ms: Long, block: suspend CoroutineScope.() -> Any?, cont: Continuation<Any?>): Any? =
        (suspend { kotlinx.coroutines.withTimeout(ms, block) }).startCoroutineUninterceptedOrReturn(cont)
}
