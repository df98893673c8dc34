package unnamed;

/** A byte array read big-endian from a position up to a limit. */
public final class ParsableBuffer {

    public final byte[] data;
    private int position;
    private int limit;

    public ParsableBuffer(int size) {
        this.data = new byte[size];
        this.limit = size;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int bytesLeft() {
        return limit - position;
    }

    public void skipBytes(int count) {
        position += count;
    }

    public void readBytes(byte[] target, int offset, int length) {
        System.arraycopy(data, position, target, offset, length);
        position += length;
    }

    public int readUnsignedByte() {
        // The mask gives 0..255, so bytes above 0x7F aren't read as negative.
        return data[position++] & 0xFF;
    }

    public int readUnsignedShort() {
        return readUnsignedByte() << 8 | readUnsignedByte();
    }

    public int readUnsignedInt24() {
        return readUnsignedShort() << 8 | readUnsignedByte();
    }

    /** Reads four bytes of seven bits each, as ID3 sizes are stored. */
    public int readSynchSafeInt() {
        // Only the low seven bits of each byte are expected set, for 28 bits in all. For example,
        // bytes 00 00 02 01 give 2 << 7 | 1 = 257.
        return readUnsignedByte() << 21 | readUnsignedByte() << 14 | readUnsignedByte() << 7 | readUnsignedByte();
    }
}
