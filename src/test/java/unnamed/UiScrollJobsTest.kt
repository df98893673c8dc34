/*
 * Robolectric tests of the wheel-scroll and fling pipeline around SwipeFlingBehavior, run in
 * virtual time with runTest. Wheel changes enter through onFlingPhase and are queued in
 * wheelDeltas as ScrollDelta values. A job started by launchFlingJob then moves the
 * ProgressTracker and hands a velocity to the fling callback. Other tests cover the velocity
 * tracker, delta coalescing, the settle wait, the tracker's clamping, priority and saving, and the
 * slider fling in both directions.
 */
package unnamed

import android.view.ViewConfiguration
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.input.pointer.PointerEventPass
import kotlinx.coroutines.*
import kotlinx.coroutines.test.*
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.*
import kotlin.coroutines.cancellation.CancellationException

@RunWith(RobolectricTestRunner::class)
class UiScrollJobsTest {
    private val config get() = ViewConfiguration.get(RuntimeEnvironment.getApplication())
    private fun p(x: Float, y: Float) = VelocityMath.pack(x, y)
    /**
     * A tracker whose position is clamped to 0..1000, starting at at.
     */
    private fun tracker(at: Int = 0) = ProgressTracker(at).apply { limit.setIntValue(1000) }
    private val ProgressTracker.pos get() = firstCounter.intValue()
    /**
     * A fling that records its velocity, scrolls 50 and reports 7 as the velocity left over.
     */
    private fun fling(got: MutableList<Float>) = object : FlingBehavior {
        override suspend fun performFling(scope: OuterScrollScope, initialVelocity: Float): Float {
            got += initialVelocity
            scope.scrollBy(50f)
            return 7f
        }
    }
    /**
     * The logic's own fling records into a list that nothing reads; velocities handed on by the
     * behaviour go to flings instead.
     */
    private fun behavior(t: ProgressTracker, flings: MutableList<VelocityValue> = mutableListOf()) = SwipeFlingBehavior(
        ScrollLogic(t, ScrollOrientation.Vertical, false, fling(mutableListOf())),
        ViewConfigurationHolder(config), { flings += it }, DensityConverter(1f),
    )
    /**
     * Sends one change with wheel delta y, stamped 100 ms, through onFlingPhase on the given pass,
     * and returns it so the caller can check isConsumed.
     */
    private fun wheel(b: SwipeFlingBehavior, y: Float, pass: PointerEventPass, consumed: Boolean = false) =
        PointerChange(p(0f, y), 100).also {
            if (consumed) it.consume()
            b.onFlingPhase(PointerEventData(6, listOf(it)), pass, 0)
        }

    @Test
    fun wheelIntake() {
        val b = behavior(tracker())
        assertTrue(wheel(b, -1f, PointerEventPass.Main).isConsumed())
        val queued = b.wheelDeltas.poll()!!
        // A wheel step of -1 is queued as +scaledVerticalScrollFactor in y, stamped with the
        // change's time.
        assertEquals(listOf(config.scaledVerticalScrollFactor, 100L), listOf(VelocityValue(queued.value).y, queued.timeMillis))
        assertFalse(wheel(b, 1f, PointerEventPass.Main).isConsumed())
        wheel(b, -1f, PointerEventPass.Main, consumed = true)
        // Neither the unconsumed +1 step nor the change that was already consumed was queued.
        assertNull(b.wheelDeltas.poll())
        b.consumeOnInitialPass = true
        assertTrue(wheel(b, 1f, PointerEventPass.Initial).isConsumed())
    }

    @Test
    fun smoothScrollAndFlingHandOff() = runTest {
        val t = tracker()
        val flings = mutableListOf<VelocityValue>()
        val b = behavior(t, flings)
        b.wheelDeltas.offer(ScrollDelta(p(0f, 120f), 0, false))
        b.launchFlingJob(backgroundScope)
        val job = b.flingJob!!
        delay(50)
        // At 50 ms the 120 px scroll is only partly applied, so it is animated rather than jumped.
        assertTrue(t.pos in 7..119)
        delay(100)
        // By 150 ms all 120 px are applied, and one fling with a y velocity of 1000 has been
        // handed on.
        assertEquals(listOf(120, listOf(VelocityValue(p(0f, 1000f)))), listOf(t.pos, flings))
        b.wheelDeltas.offer(ScrollDelta(p(0f, 120f), 1000, false))
        delay(40)
        b.wheelDeltas.offer(ScrollDelta(p(0f, 120f), 1040, false))
        delay(300)
        // Two deltas 40 ms apart add 240 px, reaching 360, yet lead to only one more fling.
        assertEquals(listOf(360, 2), listOf(t.pos, flings.size))
        b.launchFlingJob(backgroundScope)
        // While the job is active, launchFlingJob keeps it; only once its cancellation has run
        // does it start a new job.
        assertSame(job, b.flingJob)
        job.cancel()
        runCurrent()
        b.launchFlingJob(backgroundScope)
        assertNotSame(job, b.flingJob)
    }

    @Test
    fun velocity() {
        val y = VelocityTracker2D().yTracker
        for (time in 0L..48L step 16) y.addDataPoint(time, 10f)
        // Each point adds 10 every 16 ms, and 10 / 0.016 s = 625 per second; a cap of 100 clamps
        // that exactly.
        assertEquals(625f, y.calculateVelocity(Float.MAX_VALUE), 1f)
        assertEquals(100f, y.calculateVelocity(100f), 0f)
        val x = VelocityTracker2D().xTracker.apply { addDataPoint(0, 10f) }
        assertEquals(0f, x.calculateVelocity(Float.MAX_VALUE), 0f)
    }

    @Test
    fun coalescing() {
        val anchors = behavior(tracker()).wheelDeltas
        listOf(p(0f, 10f), p(0f, 5f), p(3f, 0f)).forEachIndexed { i, v -> anchors.offer(ScrollDelta(v, i + 1L, false)) }
        // The deltas add up to (3, 15) and take the last one's time, 3; the drained queue then
        // gives null.
        assertEquals(ScrollDelta(p(3f, 15f), 3, false), SwipeFlingBehavior.sumQueuedDeltas(anchors))
        assertNull(SwipeFlingBehavior.sumQueuedDeltas(anchors))
        val cause = IllegalStateException()
        anchors.channel.close(cause)
        // After the channel is closed with a cause, offer returns that cause in a FailedResult
        // instead of throwing.
        assertSame(cause, (anchors.offer(ScrollDelta(0, 4, false)) as FailedResult).cause)
    }

    @Test
    fun settling() = runTest {
        val b = behavior(tracker())
        val latest = ObjectHolder().apply { value = ScrollDelta(p(0f, 9f), 0, true) }
        val target = FloatHolder().apply { value = 9f }
        val anim = ObjectHolder().apply { value = TweenState(9f) }
        suspend fun settle(ms: Long) = SwipeFlingBehavior.awaitAndCheckFling(b, latest, target, b.scrollLogic, anim, ms)
        assertFalse(settle(-1))
        launch {
            delay(20)
            b.wheelDeltas.offer(ScrollDelta(p(0f, 30f), 20, false))
        }
        // The delta that arrives at 20 ms ends the wait early. It sets target to 30, resets the
        // animation to 0 and is stored with its flag set.
        assertTrue(settle(50))
        assertEquals(listOf(30f, 0f), listOf(target.value, (anim.value as TweenState).valueState.value))
        assertEquals(ScrollDelta(p(0f, 30f), 20, true), latest.value)
        assertFalse(settle(50))
        // 20 ms for the first wait plus the full 50 ms of the second, which timed out with false.
        assertEquals(70L, currentTime)
    }

    @Test
    fun scrollState() = runTest {
        val t = tracker()
        // dispatchDelta reports 30.4 as used, while the position holds the whole number 30.
        assertEquals(listOf(30.4f, 30), listOf(t.dispatchDelta(30.4f), t.pos))
        t.dispatchDelta(5000f)
        assertEquals(listOf(1000, false, true), listOf(t.pos, t.canScrollForward(), t.canScrollBackward()))
        t.dispatchDelta(-2000f)
        // Once the position is back at 0, a further backward delta uses nothing.
        assertEquals(listOf(0f, false), listOf(t.dispatchDelta(-5f), t.canScrollBackward()))
        val low = launch { t.scroll(ScrollPriority.Default) { awaitCancellation() } }
        runCurrent()
        assertTrue(t.isScrollInProgress)
        val high = launch { t.scroll(ScrollPriority.UserInput) { scrollBy(40f); awaitCancellation() } }
        runCurrent()
        // UserInput outranks Default: the earlier scroll is cancelled, and the new one applies its
        // 40 px.
        assertTrue(low.isCancelled)
        assertEquals(40, t.pos)
        // A Default scroll started while the UserInput one runs is refused with
        // CancellationException.
        assertTrue(runCatching { t.scroll(ScrollPriority.Default) {} }.exceptionOrNull() is CancellationException)
        high.cancel()
        runCurrent()
        assertFalse(t.isScrollInProgress)
        val saved = with(ProgressTracker.DEFAULT_SPEC) { SaverScope { true }.save(t) }
        assertEquals(40, (ProgressTracker.DEFAULT_SPEC.restore(saved!!) as ProgressTracker).pos)
    }

    @Test
    fun sliderFling() = runTest {
        for (reverse in listOf(false, true)) {
            // Starting at 100 when reversed lets the 50 px fling move the opposite way.
            val t = tracker(if (reverse) 100 else 0)
            val got = mutableListOf<Float>()
            val logic = ScrollLogic(t, ScrollOrientation.Vertical, reverse, fling(got))
            val held = VelocityHolder(VelocityValue(p(3f, 0f)))
            t.scroll(ScrollPriority.Default) { SliderAnimation(logic, held, VelocityValue(p(5f, 100f))) }
            val sign = if (reverse) -1f else 1f
            assertEquals(listOf(100f * sign), got)
            // The held velocity keeps its x of 3 and takes the 7 left over as y, with the same
            // sign.
            assertEquals(VelocityValue(p(3f, 7f * sign)), held.value)
            // 0 + 50 going forward and 100 - 50 in reverse both end at 50.
            assertEquals(50, t.pos)
        }
    }
}
