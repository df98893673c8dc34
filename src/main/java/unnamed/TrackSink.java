package unnamed;

/** Receives one track's format and samples. */
public interface TrackSink {

    /**
     * A bit in sample's flags; test it with flags & FLAG_KEY_FRAME.
     */
    int FLAG_KEY_FRAME = 1;

    /** The track's format; codecConfig may be null. */
    void format(String mimeType, int sampleRate, int channels, byte[] codecConfig);

    void sample(long timeUs, int flags, byte[] data);
}
