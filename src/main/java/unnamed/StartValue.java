package unnamed;

/** The value a state holds before its first update. */
public final class StartValue {

    public static final StartValue VALUE = new StartValue();

    /**
     * Private, so VALUE is the only instance and can be checked by identity.
     */
    private StartValue() {
    }
}
