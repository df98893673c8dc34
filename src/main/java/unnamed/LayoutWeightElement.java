/*
 * Modifier element carrying a layout weight and a fill flag. create builds a WeightNode from them,
 * update copies them onto an existing node, and equals and hashCode compare both fields.
 */
package unnamed;

public final class LayoutWeightElement extends NodeElement {

    public final boolean fill;
    public final float weight;

    public LayoutWeightElement(float weight, boolean fill) {
        this.weight = weight;
        this.fill = fill;
    }

    @Override
    public final ElementNode create() {
        WeightNode node = new WeightNode();
        node.weight = this.weight;
        node.fill = this.fill;
        return node;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        LayoutWeightElement layoutWeightElement = obj instanceof LayoutWeightElement ? (LayoutWeightElement) obj : null;
        if (layoutWeightElement == null) {
            return false;
        }
        // Weights are compared with ==, so a NaN weight never equals another element's weight.
        return this.weight == layoutWeightElement.weight && this.fill == layoutWeightElement.fill;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.fill) + Float.hashCode(this.weight) * 31;
    }

    @Override
    public final void inspectableProperties(PropertyInspector inspector) {
        // Reports the weight as the inspector's value and puts both fields in its property map.
        inspector.setName("weight");
        inspector.setValue(Float.valueOf(this.weight));
        inspector.getProperties().put(Float.valueOf(this.weight), "weight");
        inspector.getProperties().put(Boolean.valueOf(this.fill), "fill");
    }

    @Override
    public final void update(ElementNode elementNode) {
        WeightNode node = (WeightNode) elementNode;
        // This must set the same fields as create, or reused nodes would keep stale values.
        node.weight = this.weight;
        node.fill = this.fill;
    }
}
