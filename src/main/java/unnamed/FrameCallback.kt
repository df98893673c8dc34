package unnamed

/**
 * Frame bodies chosen by tag: 2 scrolls by the tween's progress since [lastValue], stops the tween when
 * the target stops consuming or when [onFrame] reports new deltas.
 */
class FrameCallback(
    private val lastValue: FloatBox,
    private val controller: ScrollController,
    private val session: ScrollSession,
    private val onFrame: (Float) -> Boolean,
    private val tag: Int,
) : (TweenState.Frame) -> Unit {
    override fun invoke(frame: TweenState.Frame) {
        when (tag) {
            2 -> {
                // Only the change since the last applied value is scrolled, so the frames add up
                // to the tween's total.
                val delta = frame.value - lastValue.element
                if (!FloatChecks.isNegligible(delta)) {
                    val consumed = controller.scrollBy(session, delta)
                    // The target stopped consuming, so the tween ends without recording this step
                    // in lastValue.
                    if (!FloatChecks.isNegligible(delta - consumed)) {
                        frame.cancelAnimation()
                        return
                    }
                    lastValue.element += delta
                }
                if (onFrame(lastValue.element)) frame.cancelAnimation()
            }
            else -> error("No body for tag $tag")
        }
    }
}
