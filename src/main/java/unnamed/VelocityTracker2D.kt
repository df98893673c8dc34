package unnamed

import androidx.compose.ui.input.pointer.util.VelocityTracker1D

/** Wheel velocity on both axes, one tracker of differential data points each. */
class VelocityTracker2D {
    /**
     * true: data points are differences, not positions.
     */
    val xTracker = VelocityTracker1D(true)
    val yTracker = VelocityTracker1D(true)

    fun track(delta: ScrollDelta) {
        // Each axis gets its half of the delta, x from the high bits and y from the low, at the
        // same time.
        xTracker.addDataPoint(delta.timeMillis, Float.fromBits((delta.value shr 32).toInt()))
        yTracker.addDataPoint(delta.timeMillis, Float.fromBits(delta.value.toInt()))
    }
}
