package unnamed

import kotlin.math.roundToInt

/**
 * Moves [animatedValue] toward the target held in [value]. Small
 * distances (or an exited [offsetValue]) are scrolled at once; larger
 * ones are stepped by [threshold] and tweened over a time derived from
 * the remaining distance and [duration], capped at 100.
 */
class ScrollAnimator(
    private val value: FloatBox,
    private val animatedValue: ValueBox,
    private val offsetValue: ValueBox,
    private val threshold: Float,
    private val scroller: ScrollController,
    private val duration: Float,
    private val spec: ScrollSpec
) {
    suspend fun animate(session: ScrollSession) {
        val retry = BooleanBox()
        retry.element = true
        while (retry.element) {
            retry.element = false
            // A positive diff means the target lies ahead of the tweened value; the sign picks the
            // step direction.
            val diff = value.element - ((animatedValue.element as TweenState).valueState.value as Number).toFloat()
            val offset = offsetValue.element as ScrollStatus
            val exited = offset.exited
            // Once exited, or when closer than one threshold, the rest is scrolled in one jump and
            // settling decides whether to loop again.
            if (exited || kotlin.math.abs(diff) < threshold) {
                scroller.scrollBy(session, diff)
                retry.element = ScrollController.settle(scroller, offsetValue, value, spec, animatedValue, 50L)
                continue
            }
            val step = threshold * kotlin.math.sign(diff)
            scroller.scrollBy(session, step)
            val current = animatedValue.element as TweenState
            // The tween state is advanced by the same step just scrolled, so the next diff is
            // measured from the new position.
            animatedValue.element = TweenStates.copy(
                current,
                (current.valueState.value as Number).toFloat() + step,
                0.0f, 30
            )
            val target = animatedValue.element as TweenState
            val remaining = kotlin.math.abs(value.element - (target.valueState.value as Number).toFloat())
            // Remaining distance over duration gives the tween time, for example 600 over 4 gives
            // 150, clamped to 100.
            val computed = (remaining / duration).roundToInt()
            val clamped = if (computed > 100) 100 else computed
            val targetValue = value.element
            val onFrame = ScrollCallback(scroller, offsetValue, value, spec, retry, 2)
            // Last value seen by the frame callback, used to scroll by the delta.
            val lastValue = FloatBox()
            lastValue.element = (target.valueState.value as Number).toFloat()
            Animations.animateTo(
                target,
                targetValue,
                AnimationSpecs.tween(clamped, 2, Easings.linear),
                true,
                FrameCallback(lastValue, scroller, session, onFrame, 2)
            )
            if (!retry.element) {
                // Settling gets the 50 budget minus the tween time, so a tween clamped at 100
                // leaves a negative budget.
                retry.element = ScrollController.settle(scroller, offsetValue, value, spec, animatedValue, 50L - clamped)
            }
        }
    }
}
