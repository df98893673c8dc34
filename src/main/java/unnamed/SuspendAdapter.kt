package unnamed

class SuspendAdapter(
    val mode: Int,
) : suspend (Any?, Any?) -> Any? {
    override suspend fun invoke(
        scope: Any?,
        key: Any?,
    ): Any? {
        return when (mode) {
            // Mode 0 releases the first argument and passes the second through unchanged.
            0 -> {
                val previousScope = scope as Releasable
                val valueProvider = key as Releasable
                previousScope.release()
                valueProvider
            }

            else -> {
                val density = scope as ValueCollector
                val offsetKey = key as LoadKey
                val fixedConstraints = PageSettings(30, 32, true)
                val contentSlot = SourceFactory(2, offsetKey)
                val coordinator = SourceProvider(0, null, contentSlot)
                val subcompositionFactory = androidx.paging.Pager(fixedConstraints, null, coordinator)
                FlowOps.emitAll(density, subcompositionFactory.flow)
                Unit
            }
        }
    }
}
