package unnamed

/** How readily a running mutation gives way to a new one. */
enum class MutationPriority { Default, UserInput, PreventUserInput }
