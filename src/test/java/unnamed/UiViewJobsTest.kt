/*
 * Robolectric and virtual-time tests of view-side pieces: the dark TV theme, intro and fade
 * animations, a bouncing trail, back-event forwarding, OwnerView's runnables, the weight layout
 * element, a delegating measure factory, colour saving and FlingInfo equality. The animation tests
 * launch suspend functions under runTest and read mutable state at chosen instants with
 * advanceTimeBy. That call runs only tasks due before the new time, so a pair of bounds such as
 * 449 and 451 ms places an event between them. The other tests call the code directly and compare
 * recorded calls or fields.
 */
package unnamed

import android.view.MotionEvent
import android.window.BackEvent
import androidx.compose.runtime.*
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.MeasureResult
import androidx.tv.material3.*
import kotlinx.coroutines.*
import kotlinx.coroutines.test.*
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.*
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.hypot

@RunWith(RobolectricTestRunner::class)
class UiViewJobsTest {
    /**
     * Unpacks a point into its two floats through VelocityValue, for the distance and bounds
     * checks.
     */
    private fun xy(p: PackedPoint) = VelocityValue(p.packed).let { it.x to it.y }

    @Test
    fun darkTheme() {
        var colors: ColorScheme? = null
        var type: Typography? = null
        // An applier that ignores every node change, so the composition runs only to capture the
        // theme values.
        val applier = object : AbstractApplier<Unit>(Unit) {
            override fun insertTopDown(index: Int, instance: Unit) {}
            override fun insertBottomUp(index: Int, instance: Unit) {}
            override fun remove(index: Int, count: Int) {}
            override fun move(from: Int, to: Int, count: Int) {}
            override fun onClear() {}
        }
        Composition(applier, Recomposer(EmptyCoroutineContext)).setContent {
            DarkThemeContent {
                colors = MaterialTheme.colorScheme
                type = MaterialTheme.typography
            }
        }
        val c = colors!!
        assertEquals(Color(0xFFE2B02B), c.primary)
        // Background and surface are both black; secondary and tertiary come from Palette, and
        // both on-colours use Palette.onBackground.
        assertEquals(listOf(Color.Black, Color.Black), listOf(c.background, c.surface))
        assertEquals(listOf(Palette.secondary, Palette.tertiary, Palette.onBackground, Palette.onBackground),
            listOf(c.secondary, c.tertiary, c.onBackground, c.onSurface))
        // The typography is the same instance as AppTypography's.
        assertSame(AppTypography.typography, type)
    }

    @Test
    fun introFade() = runTest {
        val done = mutableStateOf(false)
        val progress = mutableFloatStateOf(0f)
        var calls = 0
        val job = backgroundScope.launch { FadeAnimation(false, done, { calls++ }, progress) }
        advanceTimeBy(841)
        // Progress is at 0.5 after 841 ms.
        assertEquals(0.5f, progress.floatValue, 0f)
        advanceTimeBy(640)
        // By 1481 ms done is set, the callback has run once and progress is back at 0, yet the job
        // is still active.
        assertEquals(listOf(true, 1, 0f, true), listOf(done.value, calls, progress.floatValue, job.isActive))
        val reduced = mutableStateOf(false)
        backgroundScope.launch { FadeAnimation(true, reduced, {}, mutableFloatStateOf(0f)) }
        // With the reduced flag set, the animation completes between 449 and 451 ms after it
        // starts.
        advanceTimeBy(449)
        assertFalse(reduced.value)
        advanceTimeBy(2)
        assertTrue(reduced.value)
    }

    @Test
    fun fadeInThenClear() = runTest {
        val complete = mutableStateOf(true)
        val progress = mutableFloatStateOf(0f)
        val shown = mutableStateOf<String?>("x")
        launch { FadeInThenClear(false, complete, progress, shown) }
        advanceTimeBy(201)
        // complete is reset to false within 201 ms.
        assertFalse(complete.value)
        advanceTimeBy(1280)
        assertEquals(listOf(true, 1f), listOf(complete.value, progress.floatValue))
        advanceTimeBy(9998)
        assertEquals("x", shown.value)
        // shown keeps its value until between 11479 and 11481 ms after the start.
        advanceTimeBy(2)
        assertNull(shown.value)
    }

    @Test
    fun bouncingTrail() = runTest {
        val trail = mutableListOf<PackedPoint>()
        val position = mutableStateOf(PackedPoint(VelocityMath.pack(400f, 300f)))
        // An 800 by 600 area, starting from its centre.
        val job = launch { BouncingTrail(800f, 600f, trail, mutableFloatStateOf(0f), position).run() }
        advanceTimeBy(150)
        // After 150 ms the trail holds 10 points, and the first of them is the current position.
        assertEquals(listOf(10, position.value), listOf(trail.size, trail[0]))
        for ((a, b) in trail.zipWithNext().map { (a, b) -> xy(a) to xy(b) }) {
            // Consecutive points are 4 apart.
            assertEquals(4.0, hypot((a.first - b.first).toDouble(), (a.second - b.second).toDouble()), 1e-3)
        }
        advanceTimeBy(16 * 200)
        // The trail stops growing at 150 points, each at least 60 from every edge.
        assertEquals(150, trail.size)
        assertTrue(trail.map(::xy).all { (x, y) -> x in 60f..740f && y in 60f..540f })
        job.cancel()
    }

    @Test
    fun backForwarding() {
        val got = mutableListOf<Any>()
        val source = object : BackListener() {
            override fun onStarted(event: WrappedBackEvent) { got += event }
            override fun onProgressed(event: WrappedBackEvent) { got += event.progress }
            override fun onCompleted() { got += "completed" }
            override fun onCancelled() { got += "cancelled" }
        }
        var told = 0
        val forwarder = EnabledForwarder(source) { told++ }
        forwarder.setEnabled(true)
        val before = forwarder.isEnabled
        source.isEnabled = true
        forwarder.setEnabled(true)
        // Enabling while the source is disabled has no effect. After the source is enabled it
        // takes hold, and the callback is told once.
        assertEquals(listOf(false, true, 1), listOf(before, forwarder.isEnabled, told))
        forwarder.onProgressed(BackEvent(1f, 2f, 0.3f, BackEvent.EDGE_LEFT))
        forwarder.onCompleted()
        forwarder.onCancelled()
        // A null start event fails with NullPointerException and is not forwarded.
        assertThrows(NullPointerException::class.java) { forwarder.onStarted(null) }
        assertEquals(listOf(0.3f, "completed", "cancelled"), got)
    }

    @Test
    fun ownerRunnables() {
        val view = OwnerView(RuntimeEnvironment.getApplication())
        val ran = mutableListOf<String>()
        view.outOfFrameQueue.add { ran += "a"; view.outOfFrameQueue.add { ran += "c" } }
        view.outOfFrameQueue.add { ran += "b" }
        OwnerRunnable(view, 0).run()
        // The queue runs the item added last first (b before a). An item added during the run (c)
        // runs in the same call, leaving the queue empty.
        assertEquals(listOf(listOf("b", "a", "c"), true), listOf(ran, view.outOfFrameQueue.isEmpty()))
        val hovered = mutableListOf<Int>()
        view.setOnHoverListener { _, e -> hovered += e.actionMasked; true }
        view.hoverExitPending = true
        view.lastHoverEvent = MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_EXIT, 0f, 0f, 0)
        OwnerRunnable(view, 1).run()
        // Kind 1 sends the pending exit event to the hover listener and clears the flag.
        assertEquals(listOf(listOf(MotionEvent.ACTION_HOVER_EXIT), false), listOf(hovered, view.hoverExitPending))
        view.lastHoverEvent = MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_MOVE, 0f, 0f, 0)
        // A last hover event other than an exit makes kind 1 throw, even though the flag is
        // already cleared.
        val e = assertThrows(IllegalStateException::class.java) { OwnerRunnable(view, 1).run() }
        assertEquals("The ACTION_HOVER_EXIT event was not cleared.", e.message)
    }

    @Test
    fun layoutWeight() {
        val element = LayoutWeightElement(2f, true)
        val created = element.create() as WeightNode
        val updated = WeightNode().also { LayoutWeightElement(3f, false).update(it) }
        assertEquals(listOf(2f, true, 3f, false), listOf(created.weight, created.fill, updated.weight, updated.fill))
        assertEquals(element, LayoutWeightElement(2f, true))
        assertEquals(element.hashCode(), LayoutWeightElement(2f, true).hashCode())
        // Two elements with a NaN weight are unequal, unlike FlingInfo below, where NaN equals
        // NaN.
        assertNotEquals(LayoutWeightElement(Float.NaN, true), LayoutWeightElement(Float.NaN, true))
        val inspector = PropertyInspector()
        element.inspectableProperties(inspector)
        assertEquals(listOf("weight", 2f), listOf(inspector.name, inspector.value))
        // Besides its name and value, the inspector lists both properties by name.
        assertEquals(mapOf("weight" to 2f, "fill" to true), inspector.properties.byName)
    }

    @Test
    fun measuringThroughDelegate() {
        val result = object : MeasureResult {
            override val width = 1
            override val height = 2
            override val alignmentLines = emptyMap<AlignmentLine, Int>()
            override fun placeChildren() {}
        }
        // For both kinds the result comes from the delegate, which returns null for any
        // constraints other than 7L, so 7L reaches it unchanged.
        for (kind in 0..1) assertSame(result, DelegatingFactory({ _, _, c -> result.takeIf { c == 7L } }, kind).create(null, null, 7L))
    }

    @Test
    fun savingColour() {
        val save = { v: Long -> LongFieldConverter.INSTANCE.invoke(SaverScope { true }, PackedColor(v)) }
        // Saving PackedColor(16) gives false, while 0xFF00 is saved as the Long itself.
        assertEquals(listOf(false, 0xFF00L), listOf(save(16), save(0xFF00)))
    }

    @Test
    fun flingRecord() {
        data class Same(val v: Float, val d: Float, val t: Long)
        val info = FlingInfo(1.5f, 2f, 3)
        assertEquals(info, FlingInfo(1.5f, 2f, 3))
        // The hash matches that of a data class with the same three fields.
        assertEquals(Same(1.5f, 2f, 3).hashCode(), info.hashCode())
        assertEquals(FlingInfo(Float.NaN, 0f, 1), FlingInfo(Float.NaN, 0f, 1))
        // 0f and -0f count as different, just as NaN counts as equal to NaN.
        assertNotEquals(FlingInfo(1f, 0f, 1), FlingInfo(1f, -0f, 1))
        assertEquals("FlingInfo(initialVelocity=1.5, distance=2.0, duration=3)", info.toString())
    }
}
