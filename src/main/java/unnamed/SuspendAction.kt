package unnamed

/** A suspending action with no arguments and any result. */
typealias SuspendAction = suspend () -> Any?
