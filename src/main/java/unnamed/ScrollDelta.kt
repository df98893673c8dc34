package unnamed

/** One queued wheel delta: the packed x/y offset, its time, and whether it applies at once. */
data class ScrollDelta(val value: Long, val timeMillis: Long, val applyImmediately: Boolean) {
    val exited get() = applyImmediately

    /**
     * Offsets add, the later time wins, and applyImmediately holds if either side has it.
     */
    operator fun plus(other: ScrollDelta) = ScrollDelta(
        PackedOffset.add(value, other.value),
        maxOf(timeMillis, other.timeMillis),
        applyImmediately || other.applyImmediately,
    )
}
