package unnamed;

/** Visits a group's data slots, chosen by tag: 1 hands each slot to the tracker as forgotten. The writer is the one visited. */
public final class GroupVisitor {

    private final int tag;
    private final RememberTracker tracker;

    public GroupVisitor(int tag, RememberTracker tracker, SlotWriter writer) {
        this.tag = tag;
        this.tracker = tracker;
    }

    public void visit(Object value) {
        switch (tag) {
            case 1:
                // Each slot value goes to the tracker as forgotten.
                tracker.forgetting(value);
                break;
            default:
                // Any other tag throws, so a new tag needs its own case here.
                throw new IllegalStateException("No body for tag " + tag);
        }
    }
}
