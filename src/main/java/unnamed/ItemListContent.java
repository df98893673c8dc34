/*
 * Section-building callback that adds one row per list item to a SectionContext. It passes every
 * captured setting on to a single ItemContent.
 */
package unnamed;

import java.util.ArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ItemListContent implements SectionRenderer {

    public final Function0 placeholder;
    public final boolean isReversed;
    public final String label;
    public final ActionHandler scope;
    public final long durationMs;
    public final SectionRenderer next;
    public final ItemsSource alignment;
    public final ArrayList items;

    public ItemListContent(ArrayList items, boolean isReversed, String label, Function0 placeholder, ItemsSource alignment, SectionRenderer next, long durationMs, ActionHandler scope) {
        this.items = items;
        this.isReversed = isReversed;
        this.label = label;
        this.placeholder = placeholder;
        this.alignment = alignment;
        this.next = next;
        this.durationMs = durationMs;
        this.scope = scope;
    }

    @Override
    public final Object invoke(Object obj) {
        SectionContext context = (SectionContext) obj;
        // Rejects a null context before doing any work.
        context.getClass();
        TaggedLambda factory = new TaggedLambda(25);
        ArrayList items = this.items;
        // The count is the list size at invoke time, and the transform and key selector wrap this
        // same list instance.
        int size = items.size();
        PairLambda transform = new PairLambda(20, factory, items);
        ListLambda keySelector = new ListLambda(4, items);
        ItemContent content = new ItemContent(items, this.isReversed, this.label, this.placeholder, this.alignment, this.next, this.durationMs, this.scope);
        context.addItems(size, transform, keySelector, new SectionRow(2039820996, true, content));
        return Unit.INSTANCE;
    }
}
