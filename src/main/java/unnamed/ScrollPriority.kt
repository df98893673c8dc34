package unnamed

/** The priority of a scroll: one of equal or higher priority cancels the running one. */
enum class ScrollPriority { Default, UserInput, PreventUserInput }
