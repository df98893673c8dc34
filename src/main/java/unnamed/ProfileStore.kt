package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.first

/** The profiles of this device, kept in a Preferences DataStore. */
class ProfileStore(private val dataStore: DataStore<Preferences>) {
    /** The id of the active user, or "" when none is signed in. */
    suspend fun activeUserId(): String = dataStore.data.first()[ACTIVE_USER_ID] ?: ""

    companion object {
        /**
         * This is the stored key name. Renaming it loses the saved active user.
         */
        val ACTIVE_USER_ID = stringPreferencesKey("active_user_id")
    }
}
