package unnamed

/** Maps a tween's elapsed fraction to its progress fraction. */
fun interface Easing {
    fun transform(fraction: Float): Float

    companion object {
        /**
         * The identity, so 0.25 elapsed gives 0.25 progress.
         */
        val linear = Easing { it }
    }
}
