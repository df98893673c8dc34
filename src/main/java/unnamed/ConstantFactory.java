/*
 * Acts as a zero-argument factory whose tag, fixed at construction, picks its result: a fresh
 * state holder, a shared singleton, Unit, null, Boolean.TRUE, a Dimension of 48, or a side effect
 * that resets SharedState.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConstantFactory implements Function0 {

    public final int tag;

    public ConstantFactory(int tag) {
        this.tag = tag;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        // Cases that construct a state holder build a new one on each call, so repeated invokes
        // never share it.
        switch (this.tag) {
            case 0: return ResultKt.mutableStateOf(null);
            case 1: return EmptyValue.VALUE;
            case 2: return new IntState(-1);
            case 3: return ResultKt.mutableStateOf(null);
            case 4: return new IntState(-1);
            case 5: return new ObjectState(StartValue.VALUE);
            case 6: return unit;
            case 7: return ResultKt.mutableStateOf(null);
            case 8: return ResultKt.mutableStateOf(null);
            case 9: return null;
            case 10: return new IntState(-1);
            case 11: return Boolean.TRUE;
            case 12: return ResultKt.mutableStateOf("");
            case 13: return new IntState(0);
            // Tags 14 through 19 all restore SharedState.current to SharedState.initial and return
            // Unit.
            case 14: SharedState.current = SharedState.initial; return unit;
            case 15: SharedState.current = SharedState.initial; return unit;
            case 16: SharedState.current = SharedState.initial; return unit;
            case 17: SharedState.current = SharedState.initial; return unit;
            case 18: SharedState.current = SharedState.initial; return unit;
            case 19: SharedState.current = SharedState.initial; return unit;
            case 20: return new ObjectState(ResetValue.VALUE);
            case 21: return new ObjectState(ResetValue.VALUE);
            case 22: return ResultKt.mutableStateOf(null);
            case 23: return Boolean.TRUE;
            case 24: return new Dimension(48.0f);
            case 25: return ModeOption.DEFAULT;
            case 26: return DisplayOption.DEFAULT;
            case 27: return LayoutOption.DEFAULT;
            case 28: return ThemeOption.DEFAULT;
            // Reached by tag 29 and by any other tag outside 0 to 28.
            default: return DefaultOption.DEFAULT;
        }
    }
}
