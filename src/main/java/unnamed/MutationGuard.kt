package unnamed

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlin.coroutines.cancellation.CancellationException

/** Runs one mutation at a time: a new one cancels a running one of lower or equal priority, then takes the lock. */
class MutationGuard {
    val mutex = LockHandle()
    val current = AtomicReference<MutationOwner?>(null)

    @Suppress("UNCHECKED_CAST")
    suspend fun <R> mutate(block: suspend () -> R): R =
        coroutineScope(PlaybackLoader(this, block as OneArgFunction, null) as suspend CoroutineScope.() -> R)

    companion object {
        /** Makes [owner] the current mutation, cancelling the one before it, unless that one has a higher priority. */
        fun tryMutate(guard: MutationGuard, owner: MutationOwner) {
            // The loop runs until compareAndSet wins, so an owner installed meanwhile is checked
            // again.
            while (true) {
                val old = guard.current.get()
                // Equal priority passes this check, so a newer mutation replaces one of the same
                // priority.
                if (old != null && owner.priority < old.priority) {
                    throw CancellationException("Current mutation had a higher priority")
                }
                if (guard.current.compareAndSet(old, owner)) {
                    // The replaced owner is cancelled only after this one is installed.
                    old?.cancel()
                    return
                }
            }
        }
    }
}
