/*
 * Turns wheel-style pointer scroll events into fling animations. shouldFling scales an event's
 * summed delta, checks that the target can move that way and queues it in wheelDeltas.
 * onFlingPhase picks the pointer pass on which that happens and consumes the event. animateFling
 * drains the queue into the velocity trackers, runs a FlingStep scroll toward the accumulated
 * distance, then flings with the measured velocity or one derived from that distance.
 * awaitAndCheckFling waits a bounded time for a further delta to retarget a running fling.
 */
package unnamed

import android.os.Build
import androidx.compose.ui.input.pointer.PointerEventPass
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.sign
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

class SwipeFlingBehavior(
    flingScope: ScrollLogic,
    val viewConfigHolder: ViewConfigurationHolder,
    decaySpec: FlingDecaySpec, density: DensityConverter,
) : ScrollInputHandler(flingScope, decaySpec, density) {

    /**
     * shouldFling offers scaled deltas here; sumQueuedDeltas drains whatever is queued.
     */
    val wheelDeltas: EventChannel = Builders.createChannel(Int.MAX_VALUE, 6, null)
    var flingJob: Job? = null

    companion object {
        @JvmStatic
        suspend fun animateFling(
            behavior: SwipeFlingBehavior,
            scope: ScrollLogic,
            initialVelocity: ScrollDelta,
            density: Float,
            maxVelocity: Float,
        ) {
            val tracker = behavior.velocityTracker
            val latestDelta = ObjectHolder()
            latestDelta.value = initialVelocity
            // A ScrollDelta value holds x as float bits in the high 32 bits and y in the low 32
            // bits. Each half goes to its own axis tracker at the delta's timestamp.
            tracker.xTracker.addDataPoint(
                initialVelocity.timeMillis,
                Float.fromBits((initialVelocity.value shr 32).toInt())
            )
            tracker.yTracker.addDataPoint(
                initialVelocity.timeMillis,
                Float.fromBits((initialVelocity.value and 0xffffffffL).toInt())
            )
            // Deltas queued since the initial one are folded in, so both the trackers and the
            // target cover them.
            val pending = sumQueuedDeltas(behavior.wheelDeltas)
            if (pending != null) {
                tracker.xTracker.addDataPoint(
                    pending.timeMillis,
                    Float.fromBits((pending.value shr 32).toInt())
                )
                tracker.yTracker.addDataPoint(
                    pending.timeMillis,
                    Float.fromBits((pending.value and 0xffffffffL).toInt())
                )
                latestDelta.value = (latestDelta.value as ScrollDelta).plus(pending)
            }
            val target = FloatHolder()
            // The fling target is the axis component of the combined delta, passed through
            // reverseIfNeeded.
            target.value = scope.reverseIfNeeded(scope.toAxisValue((latestDelta.value as ScrollDelta).value))
            // A negligible distance returns before any scroll or fling.
            if (FloatChecks.isNegligible(target.value)) {
                return
            }
            val animationState = ObjectHolder()
            animationState.value = AnimationStates.create(0.0f, 0.0f, 30)
            // target, animationState and latestDelta are passed as mutable holders, so FlingStep
            // can read and replace the same values used below.
            behavior.runScroll(
                FlingStep(target, animationState, latestDelta, density, behavior, maxVelocity, scope, null)
            )
            // Velocity is computed after runScroll, so data points added during the scroll are
            // included.
            var velocity = VelocityMath.pack(
                tracker.xTracker.calculateVelocity(Float.MAX_VALUE),
                tracker.yTracker.calculateVelocity(Float.MAX_VALUE)
            )
            if (VelocityValue.isZero(velocity)) {
                // No measured velocity: derive one from the remaining distance, capped by maxVelocity
                val speed = min(abs(target.value) / 100.0f, maxVelocity)
                val axisVelocity = scope.applyDirection(sign(target.value)) * speed * 1000.0f
                // Only the scroll axis gets a component; a zero result packs to 0L.
                velocity = if (axisVelocity == 0.0f) {
                    0L
                } else if (scope.orientation == ScrollOrientation.Horizontal) {
                    VelocityMath.pack(axisVelocity, 0.0f)
                } else {
                    VelocityMath.pack(0.0f, axisVelocity)
                }
            }
            behavior.onFling(VelocityValue(velocity))
        }

        @JvmStatic
        suspend fun awaitAndCheckFling(
            behavior: SwipeFlingBehavior,
            latestDelta: ObjectHolder,
            target: FloatHolder,
            scope: ScrollLogic,
            animationState: ObjectHolder,
            timeoutMillis: Long,
        ): Boolean {
            // A negative timeout returns false without waiting.
            if (timeoutMillis < 0L) {
                return false
            }
            // A null result means the timeout elapsed.
            val next = withTimeoutOrNull(timeoutMillis, SuspendBlock(6, null, behavior)) as ScrollDelta?
            if (next != null) {
                // The new delta replaces the old one rather than adding to it, but it keeps the
                // previous applyImmediately flag.
                val applyImmediately = (latestDelta.value as ScrollDelta).applyImmediately
                latestDelta.value = ScrollDelta(next.value, next.timeMillis, applyImmediately)
                target.value = scope.adjustDelta(scope.toAxisValue(next.value))
                // A fresh animation state restarts the animation toward the new target.
                animationState.value = AnimationStates.create(0.0f, 0.0f, 30)
                val tracker = behavior.velocityTracker
                tracker.xTracker.addDataPoint(
                    next.timeMillis,
                    Float.fromBits((next.value shr 32).toInt())
                )
                tracker.yTracker.addDataPoint(
                    next.timeMillis,
                    Float.fromBits((next.value and 0xffffffffL).toInt())
                )
                // True only when the new target is large enough to keep flinging.
                return !FloatChecks.isNegligible(target.value)
            }
            return false
        }

        // Sums all deltas yielded from the channel; null when there are none.
        @JvmStatic
        fun sumQueuedDeltas(deltas: EventChannel): ScrollDelta? {
            val poller = QueuePoller(deltas, 0)
            var sum: ScrollDelta? = null
            val iterator = IteratorBuilders.iteratorOf(SequenceStep(2, null, poller))
            while (iterator.hasNext()) {
                var queued = iterator.next() as ScrollDelta
                // The first delta becomes the sum unchanged; each later one is added with plus.
                if (sum != null) {
                    queued = sum.plus(queued)
                }
                sum = queued
            }
            return sum
        }
    }

    /**
     * Direction is applied to delta before it becomes an offset, and dispatchScroll runs on the
     * session's logic. The offset it returns is mapped back to the axis through reverseIfNeeded.
     */
    fun convertFlingOffset(session: ScrollSession, delta: Float): Float {
        val logic = scrollLogic
        val offset = logic.toOffset(logic.applyDirection(delta))
        val target = session.logic
        return logic.reverseIfNeeded(logic.toAxisValue(target.dispatchScroll(target.source, offset, 1)))
    }

    fun onFlingPhase(event: PointerEventData, pass: PointerEventPass, bounds: Long) {
        // Only events of type 6 are handled. One already-consumed change makes the whole event be
        // ignored.
        if (event.type == 6) {
            val changes = event.changes
            val size = changes.size
            for (i in 0 until size) {
                if (changes[i].isConsumed()) {
                    return
                }
            }
            // In consumeOnInitialPass mode, the event is queued and consumed on the Initial pass
            // whatever shouldFling returns. Otherwise it is consumed on Main only if shouldFling
            // accepts it.
            if (pass == PointerEventPass.Initial && consumeOnInitialPass) {
                shouldFling(event)
                ScrollInputHandler.consumeAll(event)
            }
            if (pass == PointerEventPass.Main && !consumeOnInitialPass && shouldFling(event)) {
                ScrollInputHandler.consumeAll(event)
            }
        }
    }

    fun shouldFling(event: PointerEventData): Boolean {
        val configuration = viewConfigHolder.viewConfiguration
        val sdk = Build.VERSION.SDK_INT

        // Scroll factors come from the view configuration above API 26, else a fixed 64 units
        val scrollFactorY =
            -(if (sdk > 26) ViewConfigCompat.scaledVerticalScrollFactor(configuration) else density.toPx(64.0f))

        val scrollFactorX =
            -(if (sdk > 26) ViewConfigCompat.scaledHorizontalScrollFactor(configuration) else density.toPx(64.0f))

        val changeList = event.changes
        val summedDelta = changeList.fold(0L) { acc, change ->
            PackedOffset.add(acc, change.scrollDelta)
        }
        val scaledX = Float.fromBits((summedDelta shr 32).toInt()) * scrollFactorX
        // For example, a raw y of 1.0 with a factor of 64 px becomes -64.
        val scaledY = Float.fromBits((summedDelta and 0xFFFFFFFFL).toInt()) * scrollFactorY
        // Repacks the scaled x and y into the same high/low float-bit layout; masking y keeps its
        // sign bits out of the x half.
        val velocity = (scaledX.toRawBits().toLong() shl 32) or (scaledY.toRawBits().toLong() and 0xFFFFFFFFL)

        val logic = scrollLogic
        val delta = logic.adjustDelta(logic.toAxisValue(velocity))

        // A zero delta never scrolls. A positive delta needs canScrollForward, a negative one
        // canScrollBackward.
        val canScroll = if (delta != 0.0f) {
            val target = logic.target
            if (delta > 0.0f) target.canScrollForward() else target.canScrollBackward()
        } else {
            false
        }

        if (canScroll) {
            val scrollDelta = ScrollDelta(
                velocity,
                event.changes.first().uptimeMillis,
                false
            )
            // Accepts the event only when the offer does not return a FailedResult.
            return wheelDeltas.offer(scrollDelta) !is FailedResult
        }

        // If the target cannot move, the result is consumeOnInitialPass, so in that mode the event
        // still counts as handled.
        return consumeOnInitialPass
    }

    fun launchFlingJob(scope: CoroutineScope) {
        // A job is launched only while flingJob is null, so repeated calls do not start a second
        // one.
        if (flingJob == null) {
            flingJob = scope.launch(block = LambdaTask(20, null, this))
        }
    }
}
