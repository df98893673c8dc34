package unnamed

/**
 * Frame checks chosen by tag: 2 folds the wheel deltas queued during a tween into the fling, moves
 * its target, and tells whether one came (the tween then stops, and [retry] says whether to go on).
 */
class ScrollCallback(
    private val controller: ScrollController,
    private val latestDelta: ValueBox,
    private val target: FloatBox,
    private val spec: ScrollLogic,
    private val retry: BooleanBox,
    private val tag: Int,
) : (Float) -> Boolean {
    override fun invoke(lastValue: Float): Boolean = when (tag) {
        2 -> {
            val behavior = controller as SwipeFlingBehavior
            val next = SwipeFlingBehavior.sumQueuedDeltas(behavior.wheelDeltas)
            if (next != null) {
                // Only the newly queued delta is tracked, not the sum, so velocity sees each wheel
                // step once.
                behavior.velocityTracker.track(next)
                val sum = (latestDelta.value as ScrollDelta) + next
                latestDelta.value = sum
                target.value = spec.reverseIfNeeded(spec.toAxisValue(sum.value))
                // A retry is asked for only when the new target differs from the last value by
                // more than a negligible amount.
                retry.element = !FloatChecks.isNegligible(target.value - lastValue)
            }
            next != null
        }
        else -> error("No body for tag $tag")
    }
}
