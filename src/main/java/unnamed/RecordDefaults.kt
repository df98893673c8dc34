package unnamed

/** What the record flows give for no source. */
object RecordDefaults {
    /**
     * These collections are shared and read-only, so one instance serves every caller.
     */
    val defaultSet: Set<String> = emptySet()
    val defaultList: List<String> = emptyList()
}
