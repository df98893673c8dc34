package unnamed

/** The scope that onPress runs in: the input of the gesture. */
class InputTracker(scope: InputScope) : InputScope by scope
