/*
 * Runnable bound to an OwnerView whose kind picks the task: kind 0 drains the view's out-of-frame
 * queue, and every other kind delivers a pending hover-exit event.
 */
package unnamed;

import android.os.Trace;
import android.view.MotionEvent;
import kotlin.jvm.functions.Function0;

public final class OwnerRunnable implements Runnable {

    public final OwnerView owner;
    public final int kind;

    public OwnerRunnable(OwnerView owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                OwnerView owner = this.owner;
                TaskDeque queue = owner.outOfFrameQueue;
                Trace.beginSection("AndroidOwner:outOfFrameExecutor");
                try {
                    // Tasks are taken from the end, so the most recently added runs first. Tasks
                    // queued during the drain also run, because emptiness is rechecked on each
                    // pass.
                    while (!queue.isEmpty()) {
                        ((Function0) queue.removeLast()).invoke();
                    }
                    return;
                } finally {
                    // Closes the trace section even when a task throws.
                    Trace.endSection();
                }
            default:
                OwnerView owner2 = this.owner;
                // The pending flag is cleared before the event check, so it stays cleared even
                // when the check fails.
                owner2.hoverExitPending = false;
                MotionEvent motionEvent = owner2.lastHoverEvent;
                // A null lastHoverEvent fails here.
                motionEvent.getClass();
                // Only a pending ACTION_HOVER_EXIT is sent; any other action fails.
                if (motionEvent.getActionMasked() == MotionEvent.ACTION_HOVER_EXIT) {
                    owner2.sendHoverEvent(motionEvent);
                    return;
                } else {
                    CoroutineErrors.fail("The ACTION_HOVER_EXIT event was not cleared.");
                    return;
                }
        }
    }
}
