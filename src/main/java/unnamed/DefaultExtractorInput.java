package unnamed;

/** An {@link ExtractorInput} over a byte array; peek positions count from the read position. */
public final class DefaultExtractorInput implements ExtractorInput {

    private final byte[] bytes;
    private int readPosition;
    /**
     * An offset from readPosition, not an absolute index into bytes.
     */
    public int peekPosition;

    public DefaultExtractorInput(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public void beginRead() {
        peekPosition = 0;
    }

    @Override
    public int read(byte[] target, int offset, int length) {
        int count = Math.min(length, bytes.length - readPosition);
        // A zero length also gives -1.
        if (count <= 0) {
            return -1;
        }
        System.arraycopy(bytes, readPosition, target, offset, count);
        readPosition += count;
        // Reading uses up bytes the cursor had peeked. The offset shrinks by the same count, so it
        // still points at the same byte and never falls behind the read position. For example,
        // peek 10 then read 4 leaves an offset of 6.
        peekPosition = Math.max(0, peekPosition - count);
        return count;
    }

    @Override
    public void peek(int offset, int length, byte[] target) {
        peekFully(target, offset, length, false);
    }

    /** Peeks length bytes; at the end of the input gives false if allowEnd, else throws EndOfInputException. */
    public boolean peekFully(byte[] target, int offset, int length, boolean allowEnd) {
        if (!advancePeek(length, allowEnd)) {
            return false;
        }
        // advancePeek has already moved the cursor past the range, so the copy starts length bytes
        // back.
        System.arraycopy(bytes, readPosition + peekPosition - length, target, offset, length);
        return true;
    }

    /** Moves the peek cursor; at the end of the input gives false if allowEnd, else throws EndOfInputException. */
    public boolean advancePeek(int length, boolean allowEnd) {
        // The cursor moves only when the bytes exist, so a false result or a throw leaves it
        // unchanged.
        if (readPosition + peekPosition + length > bytes.length) {
            if (allowEnd) {
                return false;
            }
            throw new EndOfInputException();
        }
        peekPosition += length;
        return true;
    }

    @Override
    public void advancePeekPosition(int length) {
        advancePeek(length, false);
    }

    @Override
    public void resetPeekPosition() {
        peekPosition = 0;
    }
}
