package unnamed;

import java.util.Arrays;

/**
 * Reads raw ADTS (AAC) bytes packet by packet: finds each frame's sync word, reads its 7- or 9-byte header and hands the
 * payload on as one sample; ID3 tags in the stream go to a metadata track. Role flags and language are not carried by
 * this sink's formats.
 */
public final class AudioStreamReader {

    private static final int[] SAMPLE_RATES = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};
    private static final int SYNC = 0;
    private static final int ID3 = 1;
    private static final int ID3_BODY = 2;
    private static final int HEADER = 3;
    private static final int PAYLOAD = 4;

    private final String mimeType;
    private final boolean exposeId3;
    private final byte[] header = new byte[9];
    private final BitReader headerBits = new BitReader(header.length, header);
    private TrackSink audioTrack;
    private TrackSink id3Track;
    private int state = SYNC;
    private int syncWord;
    private byte[] target;
    private int filled;
    private int wanted;
    private int sampleRate;
    /** The time of the next sample. */
    public long startTimeUs;

    public AudioStreamReader(int roleFlags, String language, String mimeType, boolean exposeId3) {
        this.mimeType = mimeType;
        this.exposeId3 = exposeId3;
    }

    public void createTracks(ExtractorSink sink, TrackIdGenerator ids) {
        audioTrack = sink.track(ids.next());
        if (exposeId3) {
            id3Track = sink.track(ids.next());
            id3Track.format("application/id3", 0, 0, null);
        }
    }

    /** Drops any partial frame or tag and searches for the next sync word. */
    public void seek() {
        state = SYNC;
        syncWord = 0;
    }

    public void consume(ParsableBuffer buffer) throws FormatException, UnsupportedFormatException {
        while (true) {
            if (state != SYNC && filled == wanted) {
                if (state == ID3) {
                    int size = (target[6] & 0x7F) << 21 | (target[7] & 0x7F) << 14 | (target[8] & 0x7F) << 7 | target[9] & 0x7F;
                    start(ID3_BODY, Arrays.copyOf(target, 10 + size), 10, 10 + size);
                } else if (state == ID3_BODY) {
                    if (id3Track != null) {
                        id3Track.sample(startTimeUs, TrackSink.FLAG_KEY_FRAME, target);
                    }
                    state = SYNC;
                } else if (state == HEADER) {
                    headerComplete();
                } else {
                    audioTrack.sample(startTimeUs, TrackSink.FLAG_KEY_FRAME, target);
                    startTimeUs += 1024_000_000L / sampleRate;
                    state = SYNC;
                }
            } else if (buffer.bytesLeft() == 0) {
                return;
            } else if (state == SYNC) {
                findSync(buffer);
            } else {
                int count = Math.min(buffer.bytesLeft(), wanted - filled);
                buffer.readBytes(target, filled, count);
                filled += count;
            }
        }
    }

    private void findSync(ParsableBuffer buffer) {
        while (buffer.bytesLeft() > 0) {
            syncWord = (syncWord << 8 | buffer.readUnsignedByte()) & 0xFFFFFF;
            if ((syncWord & 0xFFF6) == 0xFFF0) {
                header[0] = (byte) (syncWord >> 8);
                header[1] = (byte) syncWord;
                start(HEADER, header, 2, 7);
                return;
            }
            if (syncWord == 0x494433) {
                start(ID3, new byte[] {'I', 'D', '3', 0, 0, 0, 0, 0, 0, 0}, 3, 10);
                return;
            }
        }
    }

    private void start(int newState, byte[] newTarget, int newFilled, int newWanted) {
        state = newState;
        target = newTarget;
        filled = newFilled;
        wanted = newWanted;
        syncWord = 0;
    }

    private void headerComplete() throws FormatException, UnsupportedFormatException {
        headerBits.setPosition(15);
        boolean protectionAbsent = headerBits.readBits(1) == 1;
        if (!protectionAbsent && wanted == 7) {
            wanted = 9;
            return;
        }
        int profile = headerBits.readBits(2);
        int rateIndex = headerBits.readBits(4);
        headerBits.skipBits(1);
        int channels = headerBits.readBits(3);
        headerBits.skipBits(4);
        int payloadSize = headerBits.readBits(13) - wanted;
        if (payloadSize < 0) {
            throw new FormatException("ADTS frame shorter than its header");
        }
        if (sampleRate == 0) {
            if (rateIndex >= SAMPLE_RATES.length) {
                throw new UnsupportedFormatException("Reserved ADTS sampling frequency index " + rateIndex);
            }
            sampleRate = SAMPLE_RATES[rateIndex];
            int config = (profile + 1) << 11 | rateIndex << 7 | channels << 3;
            audioTrack.format(mimeType, sampleRate, channels, new byte[] {(byte) (config >> 8), (byte) config});
        }
        start(PAYLOAD, new byte[payloadSize], 0, payloadSize);
    }
}
