package unnamed;

/** The display option; DEFAULT is the one set before any choice. */
public enum DisplayOption {
    /**
     * The only constant, so the option always stays at it.
     */
    DEFAULT
}
