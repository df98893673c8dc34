/*
 * Continuation frame for FlowOwner.collect. On resume it stores the result, sets the sign bit of
 * labelState to mark a resume, and calls collect again on the same owner with a null first
 * argument.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowContinuation extends ContinuationImpl {

    public final FlowOwner owner;
    public Object result;
    public int labelState;

    public FlowContinuation(FlowOwner owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelState |= Integer.MIN_VALUE;
        return this.owner.collect(null, this);
    }
}
