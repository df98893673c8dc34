package unnamed

/** Flings a scroll from [initialVelocity] (px/s) and returns the velocity left over. */
interface FlingBehavior {
    /**
     * A return of zero means the fling used up all its velocity.
     */
    suspend fun performFling(scope: OuterScrollScope, initialVelocity: Float): Float
}
