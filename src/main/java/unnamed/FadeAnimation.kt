package unnamed

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * Waits briefly, fades [progress] in over 40 steps, then marks [introFinished],
 * calls [onIntroComplete], resets [progress] and suspends until cancelled.
 *
 * @param isReducedMotion   When true, uses shorter durations.
 */
internal suspend fun FadeAnimation(
    isReducedMotion: Boolean,
    introFinished: MutableState<Boolean>,
    onIntroComplete: () -> Unit,
    progress: MutableFloatState
) {
    val initialDelayMs = if (isReducedMotion) 50L else 200L

    val fadeInMs = if (isReducedMotion) 400L else 1300L

    delay(initialDelayMs)

    val steps = 40
    repeat(steps) { i ->
        delay(fadeInMs / steps)
        // Step i sets (i + 1) / 40, so the last step reaches exactly 1.0.
        progress.floatValue = (i + 1).toFloat() / steps
    }

    introFinished.value = true
    onIntroComplete()
    progress.floatValue = 0f
    // Suspends until the coroutine is cancelled, so nothing after the intro runs here.
    delay(Long.MAX_VALUE)
}

/**
 * Waits briefly, clears [fadeComplete], fades [progress] in over 40 steps, sets
 * [fadeComplete] and clears [displayedValue] ten seconds later.
 *
 * @param isReducedMotion   When true, uses shorter durations.
 */
internal suspend fun <T> FadeInThenClear(
    isReducedMotion: Boolean,
    fadeComplete: MutableState<Boolean>,
    progress: MutableFloatState,
    displayedValue: MutableState<T?>
) {
    val initialDelayMs = if (isReducedMotion) 150L else 200L

    val fadeInMs = if (isReducedMotion) 400L else 1300L

    delay(initialDelayMs)
    fadeComplete.value = false

    val steps = 40
    repeat(steps) { i ->
        delay(fadeInMs / steps)
        progress.floatValue = (i + 1).toFloat() / steps
    }

    fadeComplete.value = true
    // displayedValue is cleared only if the coroutine survives the full ten seconds after the
    // fade.
    delay(10000L)
    displayedValue.value = null
}
