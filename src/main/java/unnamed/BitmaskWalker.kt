package unnamed

/**
 * Walks the linked slots of [treeRoot] from its head and yields each
 * stored item to the collector, recording the current slot in [outputNode].
 */
class BitmaskWalker(
    private val treeRoot: LinkedStore,
    private val outputNode: SlotCursor
) {
    suspend fun walk(collector: YieldScope) {
        val slots = treeRoot.slots
        val buf = slots.links
        var pos = slots.head
        val out = outputNode
        // The next slot index sits in bits 31..61 of each link; Int.MAX_VALUE ends the chain.
        while (pos != Int.MAX_VALUE) {
            // The mask keeps 31 bits, so an end marker of Int.MAX_VALUE survives the shift and
            // stops the loop.
            val remaining = (buf[pos] shr 31 and 0x7FFFFFFFL).toInt()
            // The cursor is set before yielding, so the collector sees the slot of the item it
            // receives.
            out.current = pos
            val item = treeRoot.slots.items[pos]
            collector.yieldItem(item)
            pos = remaining
        }
    }
}
