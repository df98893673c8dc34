package unnamed;

/** Applies node edits; finish ends a batch of them. */
public interface NodeApplier {

    /**
     * Called after a batch of edits, to end it.
     */
    void finish();
}
