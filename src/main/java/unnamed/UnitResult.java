package unnamed;

import kotlin.Unit;

/** The unit value that list builders return. */
public final class UnitResult {

    /**
     * The same object as Unit.INSTANCE, so identity checks against either one match.
     */
    public static final Unit INSTANCE = Unit.INSTANCE;

    private UnitResult() {
    }
}
