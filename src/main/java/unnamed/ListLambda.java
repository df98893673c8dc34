package unnamed;

import java.util.List;
import kotlin.jvm.functions.Function1;

/** Functions of a list index chosen by tag: 4 gives the item's content type, which is none. */
public final class ListLambda implements Function1 {

    public final int tag;
    public final List list;

    public ListLambda(int tag, List list) {
        this.tag = tag;
        this.list = list;
    }

    @Override
    public Object invoke(Object index) {
        switch (tag) {
            case 4:
                // The get still runs, so an out-of-range index throws before null is returned.
                list.get((Integer) index);
                return null;
            default:
                // Any other tag throws.
                throw new IllegalArgumentException("Unknown tag " + tag);
        }
    }
}
