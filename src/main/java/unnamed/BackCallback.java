package unnamed;

import android.window.BackEvent;

/** A back-gesture callback: its host, its enabled flag (told to the host when it changes) and the gesture's events. */
public abstract class BackCallback {

    public CallbackHost host;
    public boolean isEnabled;

    public abstract void onStarted(BackEvent event);

    public abstract void onProgressed(BackEvent event);

    public abstract void onCompleted();

    public abstract void onCancelled();

    public final void updateEnabled(boolean enabled) {
        if (this.isEnabled != enabled) {
            this.isEnabled = enabled;
            this.host.onEnabledChanged(this);
        }
    }
}
