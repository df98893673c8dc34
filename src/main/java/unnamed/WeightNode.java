package unnamed;

/** The node of a weighted child: its share of the free space and whether it fills it. */
public final class WeightNode extends ElementNode {

    /**
     * Relative to the weights of the other children.
     */
    public float weight;
    public boolean fill;
}
