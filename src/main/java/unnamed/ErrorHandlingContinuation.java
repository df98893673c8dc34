/*
 * Continuation frame for ErrorHandling.runGuarded. On resume it stores the result, sets the
 * label's sign bit so runGuarded treats the call as a resume, and re-enters it with null arguments
 * and itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ErrorHandlingContinuation extends ContinuationImpl {

    public int label;
    public Throwable error;
    public Object result;

    public ErrorHandlingContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ErrorHandling.runGuarded(null, null, null, this);
    }
}
