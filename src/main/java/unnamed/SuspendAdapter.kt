package unnamed

import androidx.paging.Pager
import androidx.paging.PagingConfig
import kotlinx.coroutines.flow.FlowCollector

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
                val density = scope as FlowCollector<Any?>
                val offsetKey = key as LoadKey
                val fixedConstraints = PagingConfig(30, 32, true)
                val contentSlot = SourceFactory(2, offsetKey)
                val coordinator = SourceProvider(0, null, contentSlot)
                val subcompositionFactory = Pager(fixedConstraints, null, coordinator)
                FlowOps.emitAll(density, subcompositionFactory.flow)
                Unit
            }
        }
    }
}
