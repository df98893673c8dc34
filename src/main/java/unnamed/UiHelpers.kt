package unnamed

import android.view.ViewConfiguration
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.util.VelocityTracker1D
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

// Names that stand for one thing: the boxes, the scroll logic, the tween builders, served types.
typealias FloatHolder = FloatBox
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
typealias AxisVelocityTracker = VelocityTracker1D
typealias EventPass = PointerEventPass
typealias FlingDecaySpec = suspend (VelocityValue) -> Unit
typealias LaunchedJob = Job
typealias BooleanRef = MutableState<Boolean>
typealias ProgressState = MutableFloatState
typealias FloatCell = MutableFloatState
typealias PointState = MutableState<PackedPoint>
typealias PointList = MutableList<PackedPoint>

fun MutableFloatState.floatValue(): Float = floatValue

fun MutableFloatState.setFloatValue(value: Float) {
    floatValue = value
}

/** Whether a scroll distance is too small to move anything. */
object FloatChecks {
    fun isNegligible(value: Float) = value.isNaN() || kotlin.math.abs(value) < 0.5f
}

/** Two floats packed in a Long: x in the high 32 bits, y in the low 32. */
object VelocityMath {
    fun pack(x: Float, y: Float) = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)
}

/** Component-wise sum of two packed offsets. */
object PackedOffset {
    fun add(a: Long, b: Long) = VelocityMath.pack(
        Float.fromBits((a shr 32).toInt()) + Float.fromBits((b shr 32).toInt()),
        Float.fromBits(a.toInt()) + Float.fromBits(b.toInt()),
    )
}

/** The first item of a list; throws when it is empty. */
object Lists {
    fun <T> firstItem(list: List<T>): T = list.first()
}

/** A view configuration's scroll factors (px per wheel step). */
object ViewConfigCompat {
    fun scaledVerticalScrollFactor(configuration: ViewConfiguration) = configuration.scaledVerticalScrollFactor
    fun scaledHorizontalScrollFactor(configuration: ViewConfiguration) = configuration.scaledHorizontalScrollFactor
}

/** Launches a coroutine in a scope. */
object Launchers {
    fun launch(
        scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?,
        block: suspend CoroutineScope.() -> Unit, mask: Int,
    ): Job = scope.launch(context ?: EmptyCoroutineContext, start ?: CoroutineStart.DEFAULT, block)
}

/** The iterator over what a sequence step yields. */
object IteratorBuilders {
    fun iteratorOf(step: SequenceStep): Iterator<Any?> = iterator(step.block)
}

/** The packed value of a point state. */
object Positions {
    fun packedValue(state: PointState) = state.value.packed
}

/** The shared random generator. */
object SharedRandom {
    val instance get() = this
    fun generator(): Random = Random.Default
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

/** Builds a colour from its ARGB long, and the channel of wheel deltas. */
object Builders {
    fun colorOf(argb: Long) = Color(argb)

    fun createChannel(capacity: Int, mask: Int, onUndelivered: ((ScrollDelta) -> Unit)?) =
        EventChannel(Channel(capacity, onUndeliveredElement = onUndelivered))
}
