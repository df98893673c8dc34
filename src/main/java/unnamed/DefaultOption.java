package unnamed;

/** The option given for any other tag; DEFAULT is the one set before any choice. */
public enum DefaultOption {
    /**
     * The only constant, so every other tag gets this same option.
     */
    DEFAULT
}
