/*
 * Holds the throwable of a failure; a null cause fails the null check at construction.
 */
package unnamed;

public final class FailedResult extends ResultBase {

    public final Throwable cause;

    public FailedResult(Throwable cause) {
        super(Integer.MAX_VALUE);
        cause.getClass();
        this.cause = cause;
    }
}
