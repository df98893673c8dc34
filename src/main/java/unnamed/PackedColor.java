package unnamed;

/** A colour as its packed long; 16 is the unspecified colour. */
public final class PackedColor {

    /**
     * This is the raw packed long. Check for 16, the unspecified colour, before using it as a
     * colour.
     */
    public final long value;

    public PackedColor(long value) {
        this.value = value;
    }
}
