package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Flows of one value chosen by tag; 0 gives [value] once. */
class ConstantFlow(val tag: Int, val value: Any?) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        require(tag == 0) { "Unknown tag $tag" }
        collector.emit(value)
    }
}
