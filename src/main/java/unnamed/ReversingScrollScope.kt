package unnamed

/** Scrolls [outer] in [controller]'s direction, handing back the consumed amount in the caller's. */
class ReversingScrollScope(private val controller: ScrollController, private val outer: OuterScrollScope) :
    OuterScrollScope {
    /**
     * The value is reversed twice: the input into outer's direction, then the consumed amount
     * back.
     */
    override fun scrollBy(pixels: Float) =
        controller.reverseIfNeeded(outer.scrollBy(controller.reverseIfNeeded(pixels)))
}
