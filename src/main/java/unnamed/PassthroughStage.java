/*
 * Singleton change operation with no int or object arguments. Executing it visits the writer's
 * current group with a GroupVisitor tagged 1 that holds the tracker and the writer.
 */
package unnamed;

public final class PassthroughStage extends ChangeOperation {

    public static final PassthroughStage INSTANCE = new PassthroughStage(0, 0, 3);

    @Override
    public final void execute(OperationArgs args, NodeApplier applier, SlotWriter writer, RememberTracker tracker, OperationContext context) {
        writer.visitGroup(writer.currentGroup, new GroupVisitor(1, tracker, writer));
    }

    public PassthroughStage(int intCount, int objectCount, int mode) {
        super(intCount, objectCount, mode);
    }
}
