package unnamed

/** Wheel velocity on both axes, one tracker of differential data points each. */
class VelocityTracker2D {
    val xTracker = AxisVelocityTracker(true)
    val yTracker = AxisVelocityTracker(true)

    fun track(delta: ScrollDelta) {
        xTracker.addDataPoint(delta.timeMillis, Float.fromBits((delta.value shr 32).toInt()))
        yTracker.addDataPoint(delta.timeMillis, Float.fromBits(delta.value.toInt()))
    }
}
