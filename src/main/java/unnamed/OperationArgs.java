package unnamed;

/** The int and object arguments recorded for a change operation. */
public interface OperationArgs {
}
