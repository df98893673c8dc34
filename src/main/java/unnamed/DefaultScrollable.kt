package unnamed

import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.job
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.cancellation.CancellationException

/**
 * A scroll state over a delta callback. Scrolls run one at a time: a new one of equal or higher
 * priority cancels the running one, a lower one is cancelled itself.
 */
class DefaultScrollable(private val onDelta: (Float) -> Float) {
    private val scrolling = mutableStateOf(false)
    private val mutex = Mutex()
    private var running: Pair<ScrollPriority, Job>? = null
    /**
     * A NaN delta counts as zero and never reaches onDelta.
     */
    private val scope = OuterScrollScope { if (it.isNaN()) 0f else onDelta(it) }

    val isScrollInProgress get() = scrolling.value

    fun dispatchDelta(delta: Float) = onDelta(delta)

    suspend fun scroll(priority: ScrollPriority, block: suspend OuterScrollScope.() -> Unit) = coroutineScope {
        val mine = priority to coroutineContext.job
        running?.let {
            // A lower priority than the running scroll cancels this call. An equal or higher one
            // cancels the running job instead.
            if (priority < it.first) throw CancellationException("Current mutation had a higher priority")
            it.second.cancel()
        }
        running = mine
        try {
            // The cancelled scroll keeps the mutex until its finally blocks run, so two blocks
            // never run at once.
            mutex.withLock {
                scrolling.value = true
                try {
                    scope.block()
                } finally {
                    scrolling.value = false
                }
            }
        } finally {
            // Clears the slot only if no newer scroll has replaced it meanwhile.
            if (running === mine) running = null
        }
    }
}
