package unnamed

/** How well the device handles a format in the codec practice check. */
enum class SupportLevel { HARDWARE, SOFTWARE, INFO, NONE }
