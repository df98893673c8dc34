package unnamed;

/** Listens to a back gesture while enabled: its start, progress, completion and cancelling. */
public abstract class BackListener {

    public boolean isEnabled;

    public abstract void onStarted(WrappedBackEvent event);

    public abstract void onProgressed(WrappedBackEvent event);

    public abstract void onCompleted();

    public abstract void onCancelled();
}
