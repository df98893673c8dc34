/*
 * Holds, fixed after construction, what one item row entry needs: its items, a reverse flag, a
 * label, a placeholder supplier, a focus handle, an action handler, the next section renderer and
 * a duration in milliseconds.
 */
package unnamed;

import java.util.ArrayList;
import kotlin.jvm.functions.Function0;

/** The content of one item row entry: the listed items and how the row shows them. */
public final class ItemContent {

    /**
     * Only the reference is final: the ArrayList is stored as passed, uncopied, so its contents
     * can still change.
     */
    public final ArrayList items;
    public final boolean isReversed;
    public final String label;
    public final Function0 placeholder;
    public final ItemsSource alignment;
    public final SectionRenderer next;
    public final long durationMs;
    public final ActionHandler scope;

    public ItemContent(ArrayList items, boolean isReversed, String label, Function0 placeholder, ItemsSource alignment, SectionRenderer next, long durationMs, ActionHandler scope) {
        this.items = items;
        this.isReversed = isReversed;
        this.label = label;
        this.placeholder = placeholder;
        this.alignment = alignment;
        this.next = next;
        this.durationMs = durationMs;
        this.scope = scope;
    }
}
