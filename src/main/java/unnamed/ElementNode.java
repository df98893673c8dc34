package unnamed;

/** The node that a layout element creates and keeps up to date. */
public abstract class ElementNode {
}
