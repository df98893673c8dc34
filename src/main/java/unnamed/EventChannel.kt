package unnamed

import kotlinx.coroutines.channels.Channel

/** The queue of wheel deltas over a kotlinx channel. */
class EventChannel(val channel: Channel<ScrollDelta>) {
    /** Queues [delta]; Unit, or a FailedResult with the cause once the channel is closed. */
    fun offer(delta: ScrollDelta): Any {
        val result = channel.trySend(delta)
        // A full buffer also fails, and its FailedResult then holds a null cause.
        return if (result.isSuccess) Unit else FailedResult(result.exceptionOrNull())
    }

    fun poll(): ScrollDelta? = channel.tryReceive().getOrNull()

    suspend fun receive() = channel.receive()
}
