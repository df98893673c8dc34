package unnamed;

/** What holds slot entries: the list they belong to. */
public interface SlotOwner {
}
