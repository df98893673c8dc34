package unnamed

/** The slot a walk is at. */
class SlotCursor {
    /**
     * -1 means no slot has been reached yet.
     */
    var current: Int = -1
}
