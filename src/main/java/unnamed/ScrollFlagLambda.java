/*
 * Answers, as a boxed Boolean, whether a progress tracker can move. Tag 0 checks that firstCounter
 * is below limit, and tag 1 checks that it is above zero.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

/** A tracker's scroll flags chosen by tag: 0 whether it can move forward, 1 whether backward. */
public final class ScrollFlagLambda implements Function0 {

    public final ProgressTracker tracker;
    public final int tag;

    public ScrollFlagLambda(ProgressTracker tracker, int tag) {
        this.tracker = tracker;
        this.tag = tag;
    }

    @Override
    public final Object invoke() {
        switch (this.tag) {
            case 0:
                // With limit 5, a counter of 4 gives true and a counter of 5 gives false.
                return this.tracker.firstCounter.getIntValue() < this.tracker.limit.getIntValue();
            case 1:
                return this.tracker.firstCounter.getIntValue() > 0;
            default:
                // An unknown tag fails only when invoked, not when the object is constructed.
                throw new IllegalStateException("No body for tag " + this.tag);
        }
    }
}
