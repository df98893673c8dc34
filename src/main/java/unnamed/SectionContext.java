package unnamed;

import kotlin.jvm.functions.Function1;

/** The receiver of the home list's entries: single entries and runs of items, in order. */
public interface SectionContext {

    void addEntry(Object key, Object contentType, SectionRow content);

    void addItems(int count, Function1 key, Function1 contentType, SectionRow content);

    /** Adds one entry; bit 0 of mask leaves the key unset, and no content type is given. */
    static void addItemDefault(SectionContext context, Object key, SectionRow content, int mask) {
        // Only bit 0 of mask is read. Setting it sends a null key, so mask 3 acts like 1.
        context.addEntry((mask & 1) != 0 ? null : key, null, content);
    }
}
