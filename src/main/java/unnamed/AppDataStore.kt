package unnamed

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import java.io.File

/** The app's Preferences DataStore: one instance per settings file, as DataStore requires. */
object AppDataStore {
    private val stores = HashMap<String, DataStore<Preferences>>()

    @Synchronized
    fun get(context: Context): DataStore<Preferences> {
        val file = File(context.filesDir, "datastore/settings.preferences_pb")
        return stores.getOrPut(file.path) { PreferenceDataStoreFactory.create(produceFile = { file }) }
    }
}
