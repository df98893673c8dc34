package unnamed

/** A value that holds something until it is released. */
interface Releasable {
    /**
     * Called when the value is done with what it holds, to let it go.
     */
    fun release()
}
