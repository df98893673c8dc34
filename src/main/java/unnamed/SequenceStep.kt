package unnamed

import kotlin.coroutines.Continuation

/** Sequence bodies chosen by tag: 2 yields [source]'s values until it gives null. */
class SequenceStep(private val tag: Int, completion: Continuation<Any?>?, private val source: () -> Any?) {
    val block: suspend SequenceScope<Any?>.() -> Unit = when (tag) {
        2 -> {
            {
                // Stops at the first null, so null is never yielded. A source that never gives
                // null yields forever.
                while (true) yield(source() ?: break)
            }
        }
        else -> error("No body for tag $tag")
    }
}
