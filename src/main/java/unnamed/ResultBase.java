package unnamed;

/** The base of the results that a channel hands back; code tells them apart. */
public abstract class ResultBase {

    /**
     * The code is set once at construction. Each subclass passes the code that tells it apart.
     */
    public final int code;

    protected ResultBase(int code) {
        this.code = code;
    }
}
