/*
 * Sniffs for and reads a frame-based audio stream, handing raw 2048-byte chunks to an
 * AudioStreamReader. init must come first: it stores the sink and creates the single track, and
 * read dereferences that sink. read publishes an unseekable seek map once. seek resets the reader
 * and stores a time that the next read applies as the start time.
 */
package unnamed;

public final class AdtsExtractor implements ContainerExtractor {

    public final AudioStreamReader adtsReader = new AudioStreamReader(0, null, "audio/mp4a-latm", true);
    public final ParsableBuffer packetBuffer = new ParsableBuffer(2048);
    public long firstFrameOffset = -1;
    public boolean trackStarted;
    public boolean timestampSet;
    public final ParsableBuffer headerBuffer = new ParsableBuffer(10);
    /**
     * Wraps headerBuffer's own array, so bytes peeked into that buffer are what this reader
     * parses.
     */
    public final BitReader bitReader = new BitReader(headerBuffer.data.length, headerBuffer.data);
    public ExtractorSink output;
    public long timeUs;

    public AdtsExtractor(int flags) {
    }

    @Override
    public final int read(ExtractorInput input, PositionHolder positionHolder) throws ReadException, FormatException, BufferException, SourceException, UnsupportedFormatException, EndOfInputException {
        this.output.getClass();
        input.beginRead();
        ParsableBuffer buffer = this.packetBuffer;
        int read = input.read(buffer.data, 0, 2048);
        boolean endOfInput = read == -1;
        if (!this.trackStarted) {
            // Sent before the end-of-input check, so even an empty stream gets a seek map.
            this.output.setSeekMap(new UnseekableSeekMap(-9223372036854775807L));
            this.trackStarted = true;
        }
        if (endOfInput) {
            return -1;
        }
        buffer.setPosition(0);
        buffer.setLimit(read);
        if (!this.timestampSet) {
            this.adtsReader.startTimeUs = this.timeUs;
            this.timestampSet = true;
        }
        this.adtsReader.consume(buffer);
        return 0;
    }

    @Override
    public final boolean sniff(ExtractorInput input) {
        int offset = 0;
        ParsableBuffer header = this.headerBuffer;
        // Skip any ID3 tags in front of the first frame.
        while (true) {
            input.peek(0, 10, header.data);
            header.setPosition(0);
            // After the 3-byte marker, 3 bytes are skipped and a synchsafe size is read. The 10
            // header bytes were already peeked, so only tagSize more is advanced; a tag of size
            // 1000 moves offset by 1010.
            if (header.readUnsignedInt24() != 4801587) {
                break;
            }
            header.skipBytes(3);
            int tagSize = header.readSynchSafeInt();
            offset += tagSize + 10;
            input.advancePeekPosition(tagSize);
        }
        input.resetPeekPosition();
        input.advancePeekPosition(offset);
        if (this.firstFrameOffset == -1) {
            this.firstFrameOffset = offset;
        }
        int validFrames = 0;
        int scanned = 0;
        int frameBytes = 0;
        int position = offset;
        while (true) {
            byte[] data = header.data;
            DefaultExtractorInput peekInput = (DefaultExtractorInput) input;
            peekInput.peekFully(data, 0, 2, false);
            header.setPosition(0);
            // Masked sync check: 65521 & 65526 gives 65520 and passes, while 65527 & 65526 gives
            // 65526 and fails. On a miss the peek restarts one byte further on and the frame run
            // starts over.
            if ((header.readUnsignedShort() & 65526) != 65520) {
                position++;
                peekInput.peekPosition = 0;
                peekInput.advancePeek(position, false);
                frameBytes = 0;
                validFrames = 0;
            } else {
                validFrames++;
                // Accepts at the fourth consecutive sync only if the three frames before it total
                // more than 188 bytes.
                if (validFrames >= 4 && frameBytes > 188) {
                    return true;
                }
                // These four bytes follow the two sync bytes. The 13-bit size read from bit 14
                // includes those six bytes, so advancing frameSize - 6 reaches the next frame.
                peekInput.peekFully(header.data, 0, 4, false);
                BitReader reader = this.bitReader;
                reader.setPosition(14);
                int frameSize = reader.readBits(13);
                // The advance frameSize - 6 would be zero or negative, so this counts as lost
                // sync.
                if (frameSize <= 6) {
                    position++;
                    peekInput.peekPosition = 0;
                    peekInput.advancePeek(position, false);
                    validFrames = 0;
                    frameBytes = 0;
                } else {
                    peekInput.advancePeek(frameSize - 6, false);
                    frameBytes += frameSize;
                    // Bypasses the limit below, which therefore counts only bytes stepped over
                    // while hunting for sync.
                    continue;
                }
            }
            scanned = position;
            scanned -= offset;
            if (scanned >= 8192) {
                return false;
            }
        }
    }

    @Override
    public final void seek(long position, long timeUs) {
        this.timestampSet = false;
        this.adtsReader.seek();
        this.timeUs = timeUs;
    }

    @Override
    public final void init(ExtractorSink sink) {
        this.output = sink;
        TrackIdGenerator idGenerator = new TrackIdGenerator(0, 1);
        this.adtsReader.createTracks(sink, idGenerator);
        sink.endTracks();
    }

    @Override
    public final void release() {
    }
}
