package unnamed;

/** Hands out track ids: the first id, then rising by the increment. */
public final class TrackIdGenerator {

    private int nextId;
    private final int increment;

    public TrackIdGenerator(int firstId, int increment) {
        this.nextId = firstId;
        this.increment = increment;
    }

    public int next() {
        int id = nextId;
        // For example, first id 1 with increment 2 gives 1, 3, 5. On int overflow the ids wrap
        // around.
        nextId += increment;
        return id;
    }
}
