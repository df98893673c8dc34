package unnamed;

/** The handler a row hands its item actions to; rows only pass it on. */
public interface ActionHandler {
}
