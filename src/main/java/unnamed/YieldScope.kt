package unnamed

/** Receives the items of a walk, one suspending call each. */
interface YieldScope {
    /**
     * May suspend; the walk goes on only when this returns.
     */
    suspend fun yieldItem(item: Any?)
}
