package unnamed;

import java.io.IOException;

/** A parser that turns a container's bytes into tracks and samples for an {@link ExtractorSink}. */
public interface ContainerExtractor {

    /** Returns true if the input looks like this extractor's format; peeks only. */
    boolean sniff(ExtractorInput input);

    void init(ExtractorSink sink);

    /** Reads the next chunk: 0 to go on, -1 at the end of the input. */
    int read(ExtractorInput input, PositionHolder positionHolder) throws IOException;

    void seek(long position, long timeUs);

    void release();
}
