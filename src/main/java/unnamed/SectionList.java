package unnamed;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function1;

/** The entries the home list holds, in the order they were added; keys may repeat. */
public final class SectionList implements SectionContext, SlotOwner {

    public final List<SlotEntry> entries = new ArrayList<>();

    @Override
    public void addEntry(Object key, Object contentType, SectionRow content) {
        // The index is the list size before adding, so entries are numbered 0, 1, 2 in insertion
        // order. A repeated key still gets its own index.
        SlotEntry entry = new SlotEntry(this, entries.size(), key, contentType);
        entry.content = content;
        entries.add(entry);
    }

    @Override
    public void addItems(int count, Function1 key, Function1 contentType, SectionRow content) {
        // key and contentType are called with each index from 0 to count - 1, and every item
        // shares the one content row. A count of zero or less adds nothing.
        for (int i = 0; i < count; i++) {
            addEntry(key.invoke(i), contentType.invoke(i), content);
        }
    }
}
