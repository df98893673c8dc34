package unnamed

/** An insertion-ordered set kept in slots: each slot's link holds the next slot in bits 31..61, Int.MAX_VALUE ends. */
class LinkedStore(val slots: Slots) {
    /** The slot arrays: links per slot, the first slot of the chain, and the items. */
    class Slots(val links: LongArray, val head: Int, val items: Array<Any?>)
}
