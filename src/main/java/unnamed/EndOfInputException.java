package unnamed;

/** Thrown when a peek or read needs bytes past the end of the input. */
public final class EndOfInputException extends RuntimeException {
}
