package unnamed

/** A pointer event: its type (6 is a scroll) and the changes of its pointers. */
class PointerEventData(val type: Int, val changes: List<PointerChange>)
