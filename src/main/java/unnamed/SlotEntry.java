/*
 * Entry holding an owner, key and value fixed at construction, plus a mutable index and a content
 * row that starts null.
 */
package unnamed;

public final class SlotEntry {

    public final SlotOwner owner;
    public final Object key;
    public final Object value;
    public int index;
    public SectionRow content;

    public SlotEntry(SlotOwner owner, int index, Object key, Object value) {
        this.owner = owner;
        this.key = key;
        this.value = value;
        this.index = index;
    }
}
