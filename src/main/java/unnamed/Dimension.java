package unnamed;

/** A size in density-independent pixels. */
public final class Dimension {

    /**
     * In dp, not px; DensityConverter gives the pixel value.
     */
    public final float value;

    public Dimension(float value) {
        this.value = value;
    }
}
