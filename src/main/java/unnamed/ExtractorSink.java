package unnamed;

/** Receives an extractor's tracks and its seek map. */
public interface ExtractorSink {

    /**
     * Gives the sink for track id; call endTracks after the last one.
     */
    TrackSink track(int id);

    /** All tracks are declared. */
    void endTracks();

    void setSeekMap(UnseekableSeekMap seekMap);
}
