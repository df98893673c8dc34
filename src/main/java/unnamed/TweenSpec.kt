package unnamed

/** A tween of [durationMillis] shaped by [easing]. */
class TweenSpec(val durationMillis: Int, val easing: Easing) {
    companion object {
        /**
         * Builds the same spec as the constructor from the duration and easing.
         */
        fun tween(durationMillis: Int, mask: Int, easing: Easing) = TweenSpec(durationMillis, easing)
    }
}
