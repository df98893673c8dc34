/*
 * Forwards platform back callbacks to a BackListener, wrapping each BackEvent in a
 * WrappedBackEvent. Its enabled state depends on both a local flag and the listener's flag.
 */
package unnamed;

import android.window.BackEvent;

public final class EnabledForwarder extends BackCallback {

    public final BackListener source;
    public boolean enabled;

    public EnabledForwarder(BackListener source, CallbackHost host) {
        super();
        // The initial enabled state is copied from the listener at construction.
        boolean sourceEnabled = source.isEnabled;
        this.host = host;
        this.isEnabled = sourceEnabled;
        this.source = source;
        this.enabled = true;
    }

    @Override
    public final void onCompleted() {
        this.source.onCompleted();
    }

    @Override
    public final void onCancelled() {
        this.source.onCancelled();
    }

    @Override
    public final void onProgressed(BackEvent event) {
        this.source.onProgressed(new WrappedBackEvent(event));
    }

    @Override
    public final void onStarted(BackEvent event) {
        event.getClass();
        this.source.onStarted(new WrappedBackEvent(event));
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // The effective state is the local flag AND the listener's current flag, so
        // setEnabled(true) on a disabled listener yields false.
        updateEnabled(enabled && this.source.isEnabled);
    }
}
