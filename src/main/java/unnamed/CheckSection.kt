package unnamed

/** A titled group of codec check rows. */
data class CheckSection(val title: String, val rows: List<CheckRow>)
