package unnamed;

/** One recorded change to the node tree and slot table, applied later by {@link #execute}. */
public abstract class ChangeOperation {

    /** Takes the counts of int and object arguments with a defaults mask; the stages here use none of them. */
    protected ChangeOperation(int ints, int objects, int defaults) {
    }

    public abstract void execute(OperationArgs args, NodeApplier applier, SlotWriter writer, RememberTracker tracker, OperationContext context);
}
