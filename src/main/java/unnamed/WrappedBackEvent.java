package unnamed;

import android.window.BackEvent;

/** A copy of a platform back event: touch point, progress and the edge the swipe started from. */
public final class WrappedBackEvent {

    public final float touchX;
    public final float touchY;
    public final float progress;
    public final int swipeEdge;

    /**
     * Reads the values once; the platform event itself is not kept.
     */
    public WrappedBackEvent(BackEvent event) {
        this.touchX = event.getTouchX();
        this.touchY = event.getTouchY();
        this.progress = event.getProgress();
        this.swipeEdge = event.getSwipeEdge();
    }
}
