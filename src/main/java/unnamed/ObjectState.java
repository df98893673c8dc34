package unnamed;

/** An object state that starts at a given value. */
public class ObjectState extends LoadingState {

    /**
     * LoadingState is the class that holds the value.
     */
    public ObjectState(Object value) {
        super(value);
    }
}
