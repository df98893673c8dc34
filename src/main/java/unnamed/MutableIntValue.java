package unnamed;

/** The int state as the playback effects see it. */
public interface MutableIntValue extends IntStateHolder {
}
