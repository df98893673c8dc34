package unnamed;

/** A state whose current value can be read; LoadingState is the one that holds it. */
public interface ObservableState {
    /**
     * The value is untyped, so the caller must know what type the state holds.
     */
    Object getValue();
}
