package unnamed;

/** The seek map of a stream that can only be read from its start. */
public final class UnseekableSeekMap {

    public final long durationUs;

    public UnseekableSeekMap(long durationUs) {
        this.durationUs = durationUs;
    }

    public boolean isSeekable() {
        // Always false, whatever durationUs holds.
        return false;
    }
}
