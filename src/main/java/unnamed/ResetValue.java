package unnamed;

/** The value a state holds after it was reset. */
public final class ResetValue {

    /**
     * There is a single instance, so a reset state can be recognised by identity.
     */
    public static final ResetValue VALUE = new ResetValue();

    private ResetValue() {
    }
}
