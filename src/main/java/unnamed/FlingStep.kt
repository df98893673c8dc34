package unnamed

import kotlin.coroutines.Continuation

/** The step that a wheel fling runs inside its scroll session: the animator over the fling's boxes. */
class FlingStep(
    private val target: FloatBox,
    private val animationState: ValueBox,
    private val latestDelta: ValueBox,
    private val threshold: Float,
    private val behavior: SwipeFlingBehavior,
    private val speed: Float,
    private val logic: ScrollLogic,
    completion: Continuation<Any?>?,
) : suspend (ScrollSession) -> Unit {
    /**
     * Each run builds a fresh animator over the shared boxes, so anything kept between runs lives
     * only in those boxes.
     */
    override suspend fun invoke(session: ScrollSession) =
        ScrollAnimator(target, animationState, latestDelta, threshold, behavior, speed, logic).animate(session)
}
