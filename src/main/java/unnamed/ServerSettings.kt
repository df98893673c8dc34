package unnamed

import android.content.Context
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The app's server settings, kept in its shared preferences: the base URLs of the servers and the search key. */
class ServerSettings(context: Context) {
    /**
     * The tests write to this same "settings" file by name, so renaming it loses their values.
     */
    private val prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE)

    /**
     * An unset key falls back to the given default, so the !! fails only if null was stored.
     */
    val mediaServerUrl: String get() = prefs.getString(MEDIA_SERVER_URL, "")!!
    val searchBackendUrl: String get() = prefs.getString(SEARCH_BACKEND_URL, "")!!
    val sampleServerUrl: String get() = prefs.getString(SAMPLE_SERVER_URL, "")!!

    /** The key of the plain search, read when the flow is collected; null when none is set. */
    val searchKey: Flow<String?> = flow { emit(prefs.getString(SEARCH_KEY, null)) }

    /**
     * Key names stored in the preferences. Renaming one leaves values saved under the old name
     * unread.
     */
    companion object {
        const val MEDIA_SERVER_URL = "media_server_url"
        const val SEARCH_BACKEND_URL = "search_backend_url"
        const val SEARCH_KEY = "search_key"
        const val SAMPLE_SERVER_URL = "sample_server_url"
    }
}
