package unnamed;

/** The any other option; DEFAULT is the one set before any choice. */
public enum DefaultOption {
    DEFAULT
}
