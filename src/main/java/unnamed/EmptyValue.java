package unnamed;

/** The value of a slot that holds nothing yet. */
public final class EmptyValue {

    /**
     * The single instance, so an empty slot is told apart by identity.
     */
    public static final EmptyValue VALUE = new EmptyValue();

    private EmptyValue() {
    }
}
