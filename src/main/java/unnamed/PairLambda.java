package unnamed;

import java.util.List;
import kotlin.jvm.functions.Function1;

/** Functions of an index chosen by tag: 20 applies a function to the list's item at that index. */
public final class PairLambda implements Function1 {

    public final int tag;
    public final Object first;
    public final Object second;

    public PairLambda(int tag, Object first, Object second) {
        this.tag = tag;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object invoke(Object index) {
        switch (tag) {
            case 20:
                // The index must be a boxed Integer within the list's bounds, or the cast or get
                // throws. Other tags throw only when invoked.
                return ((Function1) first).invoke(((List) second).get((Integer) index));
            default:
                throw new IllegalArgumentException("Unknown tag " + tag);
        }
    }
}
