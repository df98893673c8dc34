/*
 * Gives one source's record values as flows, and each insert makes them emit again.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The records of each source, read from [RecordsDatabase]. */
class RecordsRepository(val context: Context) {
    private val dao get() = RecordsDatabase.get(context).dao

    /**
     * Filters every row in memory, keeping the query's id order.
     */
    fun observeList(source: String): Flow<List<String>> =
        dao.observeAll().map { all -> all.filter { it.source == source }.map { it.value } }

    /**
     * Duplicate values collapse, keeping the order in which they were first seen.
     */
    fun observeSet(source: String): Flow<Set<String>> = observeList(source).map { it.toSet() }
}
