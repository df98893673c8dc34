package unnamed;

/** The int state as the home rows and effects hand it on. */
public interface FlowSource extends MutableIntValue {
}
