package unnamed;

/** One recorded change to the node tree and slot table, applied later by {@link #execute}. */
public abstract class ChangeOperation {

    /** How many int and object arguments the operation takes. */
    public final int ints;
    public final int objects;

    /** Bit 0 of defaults leaves ints at 0, bit 1 leaves objects at 0. */
    protected ChangeOperation(int ints, int objects, int defaults) {
        this.ints = (defaults & 1) != 0 ? 0 : ints;
        this.objects = (defaults & 2) != 0 ? 0 : objects;
    }

    public abstract void execute(OperationArgs args, NodeApplier applier, SlotWriter writer, RememberTracker tracker, OperationContext context);
}
