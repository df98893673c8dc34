package unnamed

/** A query whose results come in pages: [load] gives up to [limit] results from [offset] on. */
fun interface LoadKey {
    /**
     * The offset counts results, not pages, so the third page of 20 starts at 40.
     */
    suspend fun load(offset: Int, limit: Int): List<Any>
}
