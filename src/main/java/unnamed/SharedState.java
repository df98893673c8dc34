package unnamed;

/** A state shared across screens: current, set back to initial on reset. */
public final class SharedState {

    public static final SharedState initial = new SharedState();
    /**
     * Reset means assigning initial back. Compare against initial by identity.
     */
    public static SharedState current = initial;
}
