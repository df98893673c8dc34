package unnamed;

import java.util.concurrent.CancellationException;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;

/** Runs a suspending block and keeps what it throws: the error is stored and returned as a FailedResult. */
public final class ErrorHandling {

    private ErrorHandling() {
    }

    /**
     * Runs block (a {@code suspend R.(A) -> Any?}) on receiver and argument and returns its result, or a FailedResult of
     * what it threw; cancellation is rethrown. A resumed call continues from the saved state and does not run the block again.
     */
    public static Object runGuarded(Function3 block, Object receiver, Object argument, Continuation continuation) {
        ErrorHandlingContinuation cont;
        // The high bit of label marks a continuation that is resuming this call. It is cleared
        // here so the switch sees the stored state, and any other continuation starts at state 0.
        if (continuation instanceof ErrorHandlingContinuation && (((ErrorHandlingContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            cont = (ErrorHandlingContinuation) continuation;
            cont.label -= Integer.MIN_VALUE;
        } else {
            cont = new ErrorHandlingContinuation(continuation);
        }
        switch (cont.label) {
            case 0:
                kotlin.ResultKt.throwOnFailure(cont.result);
                // Set before the call, so a resume after the block suspends goes to state 1 and
                // returns the result without running the block again.
                cont.label = 1;
                try {
                    return block.invoke(receiver, argument, cont);
                } catch (Throwable error) {
                    return failed(cont, error);
                }
            case 1:
                try {
                    kotlin.ResultKt.throwOnFailure(cont.result);
                } catch (Throwable error) {
                    return failed(cont, error);
                }
                return cont.result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    private static Object failed(ErrorHandlingContinuation cont, Throwable error) {
        cont.error = error;
        // The error is kept even for cancellation. Cancellation is rethrown to stop the caller
        // instead of becoming a value.
        if (error instanceof CancellationException) {
            throw (CancellationException) error;
        }
        return new FailedResult(error);
    }
}
