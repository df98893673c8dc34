/*
 * Singleton change operation taking no int or object arguments; executing it only tells the
 * applier to finish.
 */
package unnamed;

public final class FlushingStage extends ChangeOperation {

    public static final FlushingStage INSTANCE = new FlushingStage(0, 0, 3);

    @Override
    public final void execute(OperationArgs args, NodeApplier applier, SlotWriter writer, RememberTracker tracker, OperationContext context) {
        applier.finish();
    }

    public FlushingStage(int intCount, int objectCount, int mode) {
        super(intCount, objectCount, mode);
    }
}
