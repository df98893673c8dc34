package unnamed;

import kotlin.jvm.functions.Function1;

/** Restorers chosen by tag: 21 makes a progress tracker at a saved position. */
public final class TaggedFactory implements Function1 {

    public final int tag;

    public TaggedFactory(int tag) {
        this.tag = tag;
    }

    @Override
    public final Object invoke(Object saved) {
        switch (this.tag) {
            case 21:
                // saved must be the Integer position that TaggedLambda tag 23 saves. Any other
                // type throws ClassCastException.
                return new ProgressTracker((Integer) saved);
            default:
                throw new IllegalStateException("No body for tag " + this.tag);
        }
    }
}
