package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/** Time limits for suspending blocks, callable with an explicit continuation too. */
object Timeouts {
    /** Runs [block] for at most [ms]; returns its result or COROUTINE_SUSPENDED, and resumes [cont] later. */
    fun withTimeout(ms: Long, block: suspend CoroutineScope.() -> Any?, cont: Continuation<Any?>): Any? =
        (suspend { kotlinx.coroutines.withTimeout(ms, block) }).startCoroutineUninterceptedOrReturn(cont)

    suspend fun withTimeoutOrNull(ms: Long, block: suspend CoroutineScope.() -> Any?): Any? =
        kotlinx.coroutines.withTimeoutOrNull(ms, block)
}
