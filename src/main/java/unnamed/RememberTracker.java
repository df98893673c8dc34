package unnamed;

/** Collects remembered values that leave the slot table. */
public interface RememberTracker {

    /**
     * Receives the value itself as it leaves the slot table.
     */
    void forgetting(Object value);
}
