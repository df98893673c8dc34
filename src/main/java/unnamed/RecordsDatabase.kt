/*
 * Opens records.db at schema version 1 and creates its single records table. Callers share one
 * instance per process through get, and its dao reads and writes through this helper.
 */
package unnamed

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** The app's local store of records, on the platform's SQLite; one per process. */
class RecordsDatabase private constructor(context: Context) :
    SQLiteOpenHelper(context, "records.db", null, 1) {

    val dao = RecordsDao(this)

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE records (id INTEGER PRIMARY KEY AUTOINCREMENT, source TEXT NOT NULL, value TEXT NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Any version change deletes every stored record and rebuilds an empty table.
        db.execSQL("DROP TABLE IF EXISTS records")
        onCreate(db)
    }

    companion object {
        @Volatile
        private var instance: RecordsDatabase? = null

        /**
         * The volatile read skips the lock once the instance is set. The second check inside the
         * lock stops two threads from both constructing it.
         */
        fun get(context: Context): RecordsDatabase = instance ?: synchronized(this) {
            instance ?: RecordsDatabase(context.applicationContext).also { instance = it }
        }
    }
}
