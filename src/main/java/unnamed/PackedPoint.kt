package unnamed

/** A point, x in the high 32 bits and y in the low 32. */
data class PackedPoint(val packed: Long)
