/*
 * Gives each collector the one stored value as a suspend state machine. collect either starts
 * fresh or continues from a saved FlowContinuation, and labelState records whether the emit has
 * already begun.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/** A flow of the one value it owns; a resumed collect completes without emitting again. */
public final class FlowOwner implements Flow<Object> {

    private final Object value;

    public FlowOwner(Object value) {
        this.value = value;
    }

    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        FlowContinuation cont;
        // A FlowContinuation whose labelState has the Integer.MIN_VALUE bit set is taken as a
        // resumption of this call, so the bit is cleared and its saved state reused; otherwise a
        // new continuation wraps the caller's.
        if (continuation instanceof FlowContinuation && (((FlowContinuation) continuation).labelState & Integer.MIN_VALUE) != 0) {
            cont = (FlowContinuation) continuation;
            cont.labelState -= Integer.MIN_VALUE;
        } else {
            cont = new FlowContinuation(this, continuation);
        }
        switch (cont.labelState) {
            case 0:
                kotlin.ResultKt.throwOnFailure(cont.result);
                // The label is set to 1 before emitting, so a resume after a suspended emit lands
                // in case 1 and returns without emitting twice.
                cont.labelState = 1;
                if (collector.emit(value, cont) == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return IntrinsicsKt.getCOROUTINE_SUSPENDED();
                }
                return Unit.INSTANCE;
            case 1:
                // Rethrows any failure that the resumed emit delivered through result.
                kotlin.ResultKt.throwOnFailure(cont.result);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
