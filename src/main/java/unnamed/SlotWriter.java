package unnamed;

/** A slot table of groups, each holding its data slots; currentGroup is the group the writer is at. */
public final class SlotWriter {

    private final Object[][] groups;
    public int currentGroup;

    public SlotWriter(Object[][] groups) {
        this.groups = groups;
    }

    /** Hands each data slot of the group to the visitor, in order. */
    public void visitGroup(int group, GroupVisitor visitor) {
        // group must be a valid index into groups, or this throws. An empty group visits nothing.
        for (Object slot : groups[group]) {
            visitor.visit(slot);
        }
    }
}
