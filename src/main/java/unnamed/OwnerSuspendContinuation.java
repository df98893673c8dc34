/*
 * Continuation frame for SuspendingSource.run. On resume it stores the result, sets labelState's
 * sign bit to signal a resume, and calls run again on the same owner with a null first argument.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OwnerSuspendContinuation extends ContinuationImpl {

    public final SuspendingSource owner;
    public Object result;
    public int labelState;

    public OwnerSuspendContinuation(SuspendingSource owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelState |= Integer.MIN_VALUE;
        return this.owner.run(null, this);
    }
}
