package unnamed

/** How the player decodes video: the platform's choice, the hardware decoder directly, or in software. */
enum class DecoderMode { AUTOMATIC, DIRECT_HARDWARE, SOFTWARE }
