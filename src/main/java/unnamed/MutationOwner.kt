package unnamed

import kotlinx.coroutines.Job

/** A running mutation: its priority and the job that a newer mutation cancels. */
class MutationOwner(val priority: MutationPriority, private val job: Job) {
    /**
     * Cancelling the job is how a newer mutation stops this one.
     */
    fun cancel() = job.cancel()
}
