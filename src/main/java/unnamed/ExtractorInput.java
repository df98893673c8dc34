package unnamed;

/** The bytes an extractor reads, with a peek cursor that runs ahead of the read position. */
public interface ExtractorInput {

    /** Starts a read call: the peek cursor goes back to the read position. */
    void beginRead();

    /** Reads up to length bytes; returns how many, or -1 at the end of the input. */
    int read(byte[] target, int offset, int length);

    /** Peeks exactly length bytes into target at offset and moves the peek cursor past them. */
    void peek(int offset, int length, byte[] target);

    /**
     * Moves the peek cursor length bytes on without copying them.
     */
    void advancePeekPosition(int length);

    /**
     * Puts the peek cursor back on the read position.
     */
    void resetPeekPosition();
}
