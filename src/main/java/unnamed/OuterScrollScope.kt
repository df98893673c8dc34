package unnamed

/** The scope of a running scroll: scrolls by [pixels] and returns what was consumed. */
fun interface OuterScrollScope {
    /**
     * The consumed amount may differ from pixels, so callers go by the return value.
     */
    fun scrollBy(pixels: Float): Float
}
