package unnamed

/** A scroll state: whether it can scroll each way, raw deltas, and scrolls run under a priority. */
interface Scrollable {
    val isScrollInProgress: Boolean

    fun canScrollBackward(): Boolean

    fun canScrollForward(): Boolean

    fun dispatchDelta(delta: Float): Float

    /**
     * The block runs under the given priority with the outer scope as its receiver.
     */
    suspend fun scroll(priority: ScrollPriority, block: suspend OuterScrollScope.() -> Unit)
}
