package unnamed

import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.delay

/** A tweened value (a snapshot state), with its builders and the frame loop that moves it. */
class TweenState(value: Float) {
    val valueState = mutableStateOf(value)

    /** The value of one frame; cancelling ends the tween after the frame. */
    class Frame(var value: Float) {
        var cancelled = false

        fun cancelAnimation() {
            cancelled = true
        }
    }

    companion object {
        fun create(value: Float, velocity: Float, mask: Int) = TweenState(value)

        fun copy(state: TweenState, value: Float, velocity: Float, mask: Int) = TweenState(value)

        /** Moves [state] to [target] over [spec], one frame every 16 ms, calling [block] on each. */
        suspend fun animateTo(
            state: TweenState, target: Float, spec: TweenSpec, sequential: Boolean, block: (Frame) -> Unit,
        ) {
            val start = state.valueState.value
            val frame = Frame(start)
            var time = 0
            do {
                // The first frame comes after 16 ms, not at once.
                delay(16L)
                // Clamped so the last frame lands exactly on durationMillis. For 100 ms, frames
                // fall at 16, 32, 48, 64, 80, 96 and then 100.
                time = minOf(time + 16, spec.durationMillis)
                val fraction = if (time >= spec.durationMillis) 1f else time.toFloat() / spec.durationMillis
                // The last frame takes target exactly rather than through easing, so rounding
                // cannot leave it short.
                frame.value = if (fraction == 1f) target else start + (target - start) * spec.easing.transform(fraction)
                state.valueState.value = frame.value
                block(frame)
            } while (!frame.cancelled && time < spec.durationMillis)
        }
    }
}
