package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/** Flow calls under the name the paging adapter uses. */
object FlowOps {
    suspend fun <T> emitAll(collector: FlowCollector<T>, flow: Flow<T>) = collector.emitAll(flow)
}
