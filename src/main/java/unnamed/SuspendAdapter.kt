/*
 * Acts as a two-argument suspend function whose action depends on mode. Mode 0 releases the first
 * argument and returns the second. Any other mode emits a paging flow into the first argument,
 * treated as a flow collector.
 */
package unnamed

import androidx.paging.Pager
import androidx.paging.PagingConfig
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class SuspendAdapter(
    val mode: Int,
) : suspend (Any?, Any?) -> Any? {
    override suspend fun invoke(
        scope: Any?,
        key: Any?,
    ): Any? {
        return when (mode) {
            0 -> {
                val previousScope = scope as Releasable
                val valueProvider = key as Releasable
                previousScope.release()
                valueProvider
            }

            else -> {
                val collector = scope as FlowCollector<Any?>
                val loadKey = key as LoadKey
                // Positional arguments: page size 30, prefetch distance 32, placeholders enabled.
                val pagingConfig = PagingConfig(30, 32, true)
                val sourceFactory = SourceFactory(2, loadKey)
                val sourceProvider = SourceProvider(0, null, sourceFactory)
                val pager = Pager(pagingConfig, null, sourceProvider)
                // Suspends until the pager flow finishes, then returns Unit.
                collector.emitAll(pager.flow)
                Unit
            }
        }
    }
}
