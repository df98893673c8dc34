package unnamed

/**
 * The scroll logic of one target: its axis, direction and fling behaviour, the conversions between
 * packed offsets and axis values, and the scrolls run on the target.
 */
class ScrollLogic(
    val target: Scrollable,
    override val orientation: ScrollOrientation,
    private val reverse: Boolean,
    override val flingBehavior: FlingBehavior,
) : ScrollController {

    /** The outer scope of the scroll that runs now. */
    lateinit var source: OuterScrollScope

    override fun reverseIfNeeded(value: Float) = if (reverse) -value else value

    fun applyDirection(value: Float) = reverseIfNeeded(value)

    fun adjustDelta(value: Float) = reverseIfNeeded(value)

    /**
     * The float bits come from the high 32 bits when horizontal and the low 32 when vertical. For
     * example, a packed (3f, 5f) gives 3f horizontally and 5f vertically.
     */
    fun toAxisValue(offset: Long) =
        Float.fromBits((if (orientation == ScrollOrientation.Horizontal) offset shr 32 else offset).toInt())

    fun toOffset(value: Float) =
        if (orientation == ScrollOrientation.Horizontal) VelocityMath.pack(value, 0f) else VelocityMath.pack(0f, value)

    /** Scrolls [source] by [offset]'s axis value in the target's direction; returns the consumed offset. */
    fun dispatchScroll(source: OuterScrollScope, offset: Long, kind: Int): Long =
        toOffset(reverseIfNeeded(source.scrollBy(reverseIfNeeded(toAxisValue(offset)))))

    override fun scrollBy(session: ScrollSession, delta: Float) =
        toAxisValue(dispatchScroll(session.logic.source, toOffset(delta), 1))

    suspend fun scroll(priority: ScrollPriority, block: suspend (ScrollSession) -> Unit) =
        target.scroll(priority) {
            // source is set before block runs, so scrollBy within the session reaches this
            // scroll's scope.
            source = this
            block(ScrollSession(this@ScrollLogic))
        }
}
