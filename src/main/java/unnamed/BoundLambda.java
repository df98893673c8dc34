package unnamed;

import kotlin.jvm.functions.Function1;

/** Delta callbacks chosen by tag: 26 moves a tracker by a delta, clamped to 0..limit, keeping the fraction. */
public final class BoundLambda implements Function1 {

    public final int tag;
    public final Object target;

    public BoundLambda(int tag, Object target) {
        this.tag = tag;
        this.target = target;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.tag) {
            case 26: {
                ProgressTracker tracker = (ProgressTracker) this.target;
                float delta = (Float) arg;
                int position = tracker.firstCounter.getIntValue();
                float absolute = position + delta + tracker.progress;
                float clamped = Math.max(0f, Math.min(absolute, (float) tracker.limit.getIntValue()));
                float consumed = clamped - position;
                int whole = Math.round(consumed);
                tracker.firstCounter.setIntValue(position + whole);
                tracker.progress = consumed - whole;
                return absolute != clamped ? consumed : delta;
            }
            default:
                throw new IllegalStateException("No body for tag " + this.tag);
        }
    }
}
