package unnamed

/**
 * The base of the wheel scroll handler: its scroll logic, fling callback, density and velocity
 * trackers, and the user scroll it runs. Its direction and fling behaviour are the logic's.
 */
sealed class ScrollInputHandler(
    val scrollLogic: ScrollLogic,
    val onFling: FlingDecaySpec,
    val density: DensityConverter,
) : ScrollController {

    val velocityTracker = VelocityTracker2D()

    /** True while a wheel scroll runs: the Initial pass then consumes wheel events. */
    var consumeOnInitialPass = false

    override val flingBehavior get() = scrollLogic.flingBehavior
    override val orientation get() = scrollLogic.orientation

    override fun reverseIfNeeded(value: Float) = scrollLogic.reverseIfNeeded(value)

    /**
     * SwipeFlingBehavior is the only subclass of the sealed class, so this when needs no else.
     */
    override fun scrollBy(session: ScrollSession, delta: Float) = when (this) {
        is SwipeFlingBehavior -> convertFlingOffset(session, delta)
    }

    suspend fun runScroll(block: suspend (ScrollSession) -> Unit) {
        consumeOnInitialPass = true
        // The finally clears the flag even when the scroll throws or is cancelled, so the Initial
        // pass stops consuming.
        try {
            scrollLogic.scroll(ScrollPriority.UserInput, block)
        } finally {
            consumeOnInitialPass = false
        }
    }

    companion object {
        /**
         * Every change is consumed, whatever the event's type.
         */
        fun consumeAll(event: PointerEventData) = event.changes.forEach { it.consume() }
    }
}
