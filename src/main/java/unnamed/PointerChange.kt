package unnamed

/** One pointer's change: its scroll delta (x high, y low bits) and time; consumed once handled. */
class PointerChange(val scrollDelta: Long, val uptimeMillis: Long) {
    private var consumed = false

    fun isConsumed() = consumed

    /**
     * Nothing resets the flag, so a consumed change stays consumed.
     */
    fun consume() {
        consumed = true
    }
}
