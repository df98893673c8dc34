package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

/** Record flows chosen by tag; 1 gives the records of [source] each time [all] changes. */
class RecordsFlow(
    val all: Flow<List<RecordsDao.Record>>,
    repository: RecordsRepository,
    val source: String,
    val tag: Int,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // The tag is checked on each collect, so a wrong tag fails only when the flow is
        // collected.
        require(tag == 1) { "Unknown tag $tag" }
        // The records keep the order of all, which is id order.
        all.map { records -> records.filter { it.source == source } }.collect(collector)
    }
}
