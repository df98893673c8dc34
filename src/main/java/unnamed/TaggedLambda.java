/*
 * Serves as both a Function1 and a Function2, so one class can fill either callback slot. The tag
 * picks the body, and each arity accepts only its own tags. Any other tag throws
 * IllegalStateException.
 */
package unnamed;

import com.example.jellyclient2025.api.MovieItem;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Small functions chosen by tag: 25 gives the stable key of a listed item, 23 saves a progress tracker's position. */
public final class TaggedLambda implements Function1, Function2 {

    public final int tag;

    public TaggedLambda(int tag) {
        this.tag = tag;
    }

    @Override
    public final Object invoke(Object item) {
        switch (this.tag) {
            case 25:
                // Casts without a check, so an item that is not a MovieItem throws
                // ClassCastException.
                return ((MovieItem) item).getJellyfin_id();
            default:
                throw new IllegalStateException("No one-argument body for tag " + this.tag);
        }
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.tag) {
            case 23:
                // Reads only the second argument. The Integer it returns is the type that
                // TaggedFactory tag 21 casts when it rebuilds a tracker.
                return ((ProgressTracker) second).firstCounter.getIntValue();
            default:
                throw new IllegalStateException("No two-argument body for tag " + this.tag);
        }
    }
}
