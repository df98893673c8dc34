package unnamed

import android.view.ViewConfiguration
import kotlinx.coroutines.channels.Channel

// Names that stand for one thing: the boxes, the scroll logic, the tween builders, the fling callback.
typealias FloatHolder = FloatBox
/**
 * Aliases only: each name is the same type as its target.
 */
typealias ObjectHolder = ValueBox
typealias ScrollSpec = ScrollLogic
typealias ScrollStatus = ScrollDelta
typealias LayoutOrientation = ScrollOrientation
typealias PackedVelocity = VelocityValue
typealias TweenStates = TweenState.Companion
typealias AnimationStates = TweenState.Companion
typealias Animations = TweenState.Companion
typealias AnimationSpecs = TweenSpec.Companion
typealias Easings = Easing.Companion
typealias FlingDecaySpec = suspend (VelocityValue) -> Unit

/** Whether a scroll distance is too small to move anything. */
object FloatChecks {
    /**
     * NaN counts as negligible. For example, 0.4 is negligible and 0.5 is not.
     */
    fun isNegligible(value: Float) = value.isNaN() || kotlin.math.abs(value) < 0.5f
}

/** Two floats packed in a Long: x in the high 32 bits, y in the low 32. */
object VelocityMath {
    /**
     * y is masked so its sign extension cannot spill into x's half. For example, pack(1f, -1f)
     * still reads x as 1f.
     */
    fun pack(x: Float, y: Float) = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)
}

/** Component-wise sum of two packed offsets. */
object PackedOffset {
    /**
     * Unpacks, adds per axis and repacks. toInt() keeps the low 32 bits, which is y.
     */
    fun add(a: Long, b: Long) = VelocityMath.pack(
        Float.fromBits((a shr 32).toInt()) + Float.fromBits((b shr 32).toInt()),
        Float.fromBits(a.toInt()) + Float.fromBits(b.toInt()),
    )
}

/** A view configuration's scroll factors (px per wheel step). */
object ViewConfigCompat {
    fun scaledVerticalScrollFactor(configuration: ViewConfiguration) = configuration.scaledVerticalScrollFactor
    fun scaledHorizontalScrollFactor(configuration: ViewConfiguration) = configuration.scaledHorizontalScrollFactor
}

/** The iterator over what a sequence step yields. */
object IteratorBuilders {
    fun iteratorOf(step: SequenceStep): Iterator<Any?> = iterator(step.block)
}

/** Fails with an IllegalStateException. */
object CoroutineErrors {
    @JvmStatic
    fun fail(message: String): Nothing = error(message)
}

/** Boxes a long. */
object ValueBoxes {
    @JvmStatic
    fun boxValue(value: Long): Any = value
}

/** One step of a data-class hash: the float's hash added to the sum so far, times the multiplier. */
object HashHelpers {
    @JvmStatic
    fun mixFloat(value: Float, acc: Int, multiplier: Int) = (acc + value.hashCode()) * multiplier
}

/** Builds the channel of wheel deltas. */
object Builders {
    fun createChannel(capacity: Int, mask: Int, onUndelivered: ((ScrollDelta) -> Unit)?) =
        EventChannel(Channel(capacity, onUndeliveredElement = onUndelivered))
}
