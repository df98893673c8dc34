package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/** Runs a suspending block on a value; a resumed call returns the block's result without running it again. */
public final class SuspendingSource {

    private final Function2 block;

    /** block is a {@code suspend (Any?) -> Any?}. */
    public SuspendingSource(Function2 block) {
        this.block = block;
    }

    public Object run(Object value, Continuation continuation) {
        OwnerSuspendContinuation cont;
        // A set high bit marks a resume into this call: the bit is cleared and the saved state
        // reused. Otherwise a new state wraps the caller's continuation.
        if (continuation instanceof OwnerSuspendContinuation && (((OwnerSuspendContinuation) continuation).labelState & Integer.MIN_VALUE) != 0) {
            cont = (OwnerSuspendContinuation) continuation;
            cont.labelState -= Integer.MIN_VALUE;
        } else {
            cont = new OwnerSuspendContinuation(this, continuation);
        }
        switch (cont.labelState) {
            case 0:
                kotlin.ResultKt.throwOnFailure(cont.result);
                cont.labelState = 1;
                // The label is set to 1 before the call, so a resume lands in case 1 and does not
                // run block twice.
                return block.invoke(value, cont);
            case 1:
                // A failure delivered on resume is rethrown here. Otherwise the block's result is
                // returned.
                kotlin.ResultKt.throwOnFailure(cont.result);
                return cont.result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
