package unnamed

/** Frame callbacks chosen by tag; 4 only marks that a frame came and keeps nothing. */
class DelayMarker(val tag: Int) : (Long) -> Unit {
    override fun invoke(frameTimeNanos: Long) {
        // Any other tag throws, and tag 4 ignores the frame time.
        require(tag == 4) { "Unknown tag $tag" }
    }
}
