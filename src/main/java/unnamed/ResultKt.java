/*
 * Static factories that wrap a value in a LoadingState or a calculation in a DerivedState.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

/** Builders of the app's states. */
public final class ResultKt {

    private ResultKt() {
    }

    /**
     * Each call returns a new state, so no two calls share one.
     */
    public static LoadingState mutableStateOf(Object value) {
        return new LoadingState(value);
    }

    public static DerivedState derivedStateOf(Function0 calculation) {
        return new DerivedState(calculation);
    }
}
