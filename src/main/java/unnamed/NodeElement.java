package unnamed;

/** A layout element that creates and updates its node, shows itself to the inspector, and compares by value. */
public abstract class NodeElement {

    public abstract ElementNode create();

    public abstract void update(ElementNode node);

    public abstract void inspectableProperties(PropertyInspector inspector);

    /**
     * This must agree with hashCode: equal elements need equal hash codes.
     */
    @Override
    public abstract boolean equals(Object other);

    @Override
    public abstract int hashCode();
}
