/*
 * Saver function that turns a PackedColor into its saved form: a value of 16 is saved as
 * Boolean.FALSE, and any other value as its boxed long.
 */
package unnamed;

import androidx.compose.runtime.saveable.SaverScope;
import kotlin.jvm.functions.Function2;

public final class LongFieldConverter implements Function2 {

    public static final LongFieldConverter INSTANCE = new LongFieldConverter();

    @Override
    public final Object invoke(Object scopeArg, Object color) {
        SaverScope scope = (SaverScope) scopeArg;
        long value = ((PackedColor) color).value;
        return value == 16 ? Boolean.FALSE : ValueBoxes.boxValue(value);
    }
}
