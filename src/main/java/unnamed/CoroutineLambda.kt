package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.internal.FunctionBase

/**
 * A coroutine body written as its own state machine: [invokeSuspend] runs it from the current stage, and each
 * result that is not a suspension completes [completion]. Launched through its `invoke`; [arity] counts its
 * arguments with the continuation, as a cast to a suspend function type checks.
 */
abstract class CoroutineLambda(override val arity: Int, private val completion: Resumable) : Continuation<Any?>, FunctionBase<Any?> {

    /**
     * The context is the completion's, so the body runs in the context of whoever awaits it.
     */
    override val context: CoroutineContext get() = completion!!.context

    abstract fun create(value: Any?, completion: Resumable): Resumable

    abstract fun invokeSuspend(result: Any?): Any?

    override fun resumeWith(result: Result<Any?>) {
        val outcome = try {
            // A failed resume is handed to the body as a FailedResult value, and the body decides
            // whether to rethrow.
            val value = invokeSuspend(result.getOrElse { FailedResult(it) })
            // A suspension returns without resuming completion, so completion is resumed only
            // once, with the final value or error.
            if (value === COROUTINE_SUSPENDED) return
            Result.success(value)
        } catch (e: Throwable) {
            Result.failure(e)
        }
        completion!!.resumeWith(outcome)
    }
}
