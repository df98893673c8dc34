package unnamed;

/** The theme option; DEFAULT is the one set before any choice. */
public enum ThemeOption {
    /**
     * The only constant. valueOf with any other name throws.
     */
    DEFAULT
}
