package unnamed

/** The scope that onPress runs in: the input, and whether the press it was called for is still held. */
class InputTracker(scope: InputScope) : InputScope by scope {
    @Volatile
    var pressed = false
}
