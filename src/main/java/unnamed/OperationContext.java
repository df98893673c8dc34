package unnamed;

/** What a change operation runs in, passed through to it. */
public interface OperationContext {
}
