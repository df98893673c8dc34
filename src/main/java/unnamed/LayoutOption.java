package unnamed;

/** The layout option; DEFAULT is the one set before any choice. */
public enum LayoutOption {
    /**
     * The only constant, so the option always stays at it.
     */
    DEFAULT
}
