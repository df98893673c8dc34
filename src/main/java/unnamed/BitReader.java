package unnamed;

/** Reads bits most significant first from a byte array that it wraps, never copies. */
public final class BitReader {

    private final byte[] data;
    private final int byteLimit;
    private int bitPosition;

    public BitReader(int byteLimit, byte[] data) {
        this.byteLimit = byteLimit;
        this.data = data;
    }

    public void setPosition(int bitPosition) {
        this.bitPosition = bitPosition;
    }

    public void skipBits(int count) {
        bitPosition += count;
    }

    public int readBits(int count) {
        if (bitPosition + count > byteLimit * 8) {
            throw new IllegalStateException("Read past the end of the data");
        }
        int value = 0;
        for (int i = 0; i < count; i++, bitPosition++) {
            value = value << 1 | (data[bitPosition >> 3] >> (7 - (bitPosition & 7)) & 1);
        }
        return value;
    }
}
