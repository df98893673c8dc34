package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.sync.Mutex

/** The lock of a MutationGuard: a coroutine mutex, taken by callers that pass their continuation. */
class LockHandle : GuardMutex {
    private val mutex = Mutex()

    /**
     * Locks with a null owner, so the matching unlock must also pass null.
     */
    fun lock(cont: Continuation<Any?>): Any? = (suspend { mutex.lock(null) }).startCoroutineUninterceptedOrReturn(cont)

    override fun unlock(owner: Any?) = mutex.unlock(owner)
}
