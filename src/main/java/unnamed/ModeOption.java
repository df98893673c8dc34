package unnamed;

/** The mode option; DEFAULT is the one set before any choice. */
public enum ModeOption {
    /**
     * This is the only constant, so a switch on the mode has just one case.
     */
    DEFAULT
}
