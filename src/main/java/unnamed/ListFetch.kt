/*
 * Three suspend helpers each forward one flow into the given collector. A null or blank source
 * gives a ConstantFlow of a default value. Otherwise the set or list variant uses a live flow from
 * the holder's repository, and the remote variant wraps the database's observeAll stream in a
 * RecordsFlow.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

suspend fun fetchRecords(scope: FlowCollector<Any?>, source: String?, holder: RecordsHolder) {
    val result = if (source == null || source.isBlank()) {
        ConstantFlow(0, RecordDefaults.defaultSet)
    } else {
        holder.repository.observeSet(source)
    }
    scope.emitAll(result)
}

suspend fun fetchRecordsAlt(scope: FlowCollector<Any?>, source: String?, holder: RecordsHolder) {
    val result = if (source == null || source.isBlank()) {
        ConstantFlow(0, RecordDefaults.defaultList)
    } else {
        holder.repository.observeList(source)
    }
    scope.emitAll(result)
}

suspend fun fetchRecordsRemote(scope: FlowCollector<Any?>, source: String?, holder: RecordsHolder) {
    val result = if (source == null || source.isBlank()) {
        ConstantFlow(0, null)
    } else {
        val repository = holder.repository
        // The dao is cast to RecordsDao, so any other dao type throws ClassCastException here.
        val client = (RecordsDatabase.get(repository.context).dao as RecordsDao).observeAll()
        RecordsFlow(client, repository, source, 1)
    }
    scope.emitAll(result)
}
