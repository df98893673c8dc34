package unnamed

/** The axis a scroll moves along. */
enum class ScrollOrientation { Vertical, Horizontal }
