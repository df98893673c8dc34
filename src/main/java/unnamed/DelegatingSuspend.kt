package unnamed

/** Runs [action] and returns its result. */
internal suspend fun DelegatingSuspend(action: SuspendAction): Any? {
    // Any exception from action reaches the caller.
    return action.invoke()
}
