package unnamed

/** Polls chosen by tag: 0 takes the next queued delta of a channel, null when there is none. */
class QueuePoller(private val channel: EventChannel, private val tag: Int) : () -> Any? {
    override fun invoke(): Any? = when (tag) {
        // Any other tag fails only when invoked, not when built.
        0 -> channel.poll()
        else -> error("No body for tag $tag")
    }
}
