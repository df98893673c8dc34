package unnamed;

/** A keyed piece of list content: its key, whether it is tracked, and what it shows. */
public final class SectionRow {

    /**
     * All fields are final, so a row never changes once built.
     */
    public final int key;
    public final boolean tracked;
    public final Object block;

    public SectionRow(int key, boolean tracked, Object block) {
        this.key = key;
        this.tracked = tracked;
        this.block = block;
    }
}
