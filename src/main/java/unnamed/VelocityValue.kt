package unnamed

/** A velocity in px/s, x in the high 32 bits and y in the low 32. */
@JvmInline
value class VelocityValue(val packed: Long) {
    val x get() = Float.fromBits((packed shr 32).toInt())
    val y get() = Float.fromBits(packed.toInt())

    fun copy(x: Float = this.x, y: Float = this.y) = VelocityValue(VelocityMath.pack(x, y))

    companion object {
        // Only +0f on both axes packs to 0L. -0f sets a sign bit, so it does not count as zero.
        fun isZero(packed: Long) = packed == 0L
    }
}
