package unnamed;

/** Holds back callbacks and is told when one is enabled or disabled. */
public interface CallbackHost {
    void onEnabledChanged(BackCallback callback);
}
