package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/** The owner's view: the tasks queued to run outside a frame, and the hover-exit event it may still have to send. */
public class OwnerView extends View {

    public final TaskDeque outOfFrameQueue = new TaskDeque();
    public boolean hoverExitPending;
    public MotionEvent lastHoverEvent;

    public OwnerView(Context context) {
        super(context);
    }

    /** Hands the event to the view's hover handling. */
    public void sendHoverEvent(MotionEvent event) {
        // This goes through View.dispatchHoverEvent, so the event takes the same path as one from
        // the system.
        dispatchHoverEvent(event);
    }
}
