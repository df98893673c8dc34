package unnamed

import android.content.ContentValues
import android.database.sqlite.SQLiteOpenHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

/** Reads and writes the stored records; [observeAll] gives them again after every change. */
class RecordsDao(private val helper: SQLiteOpenHelper) {

    /** One stored record: a value kept for a source. */
    data class Record(val id: Long, val source: String, val value: String)

    /**
     * This counter is bumped after each insert. observeAll maps it, so every change runs the query
     * again.
     */
    private val version = MutableStateFlow(0)

    fun insert(source: String, value: String): Long {
        val row = ContentValues().apply {
            put("source", source)
            put("value", value)
        }
        /**
         * The version changes only after insertOrThrow returns. A failed insert throws and nothing
         * is emitted again.
         */
        return helper.writableDatabase.insertOrThrow("records", null, row).also { version.value++ }
    }

    fun observeAll(): Flow<List<Record>> = version.map {
        helper.readableDatabase.rawQuery("SELECT id, source, value FROM records ORDER BY id", null).use { c ->
            List(c.count) {
                c.moveToNext()
                Record(c.getLong(0), c.getString(1), c.getString(2))
            }
        }
    }
}
