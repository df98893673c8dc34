package unnamed;

/** The source of a scroll state's interactions; the tracker keeps one and nothing reads it. */
public final class MutableSource {
}
