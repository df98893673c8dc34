package unnamed

/** One line of a codec check section: what was tested, the outcome text and its support level. */
data class CheckRow(val label: String, val value: String, val level: SupportLevel)
