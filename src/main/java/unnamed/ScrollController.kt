package unnamed

/**
 * What the fling code asks of a scroll controller: its fling behaviour, axis and direction, and
 * scrolling by a delta inside a scroll session. Both the scroll logic and the wheel handler meet it.
 */
interface ScrollController {
    val flingBehavior: FlingBehavior
    val orientation: ScrollOrientation

    /**
     * Returns the value negated when the direction is reversed, and unchanged otherwise.
     */
    fun reverseIfNeeded(value: Float): Float

    fun scrollBy(session: ScrollSession, delta: Float): Float

    /**
     * settle short-circuits, so any controller other than the wheel handler returns false without
     * waiting.
     */
    companion object {
        /** Waits up to [timeoutMillis] for the wheel handler's next delta; false for any other controller. */
        suspend fun settle(
            controller: ScrollController, latestDelta: ValueBox, target: FloatBox,
            spec: ScrollLogic, animationState: ValueBox, timeoutMillis: Long,
        ): Boolean = controller is SwipeFlingBehavior &&
            SwipeFlingBehavior.awaitAndCheckFling(controller, latestDelta, target, spec, animationState, timeoutMillis)
    }
}
