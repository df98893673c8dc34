package unnamed

import com.example.jellyclient2025.api.BackendSearchItem
import kotlinx.coroutines.flow.MutableStateFlow
import org.json.JSONObject

/** The search: the backend client, the items and actors of the last search and the type it was made for. */
class SearchRepository(val settings: ServerSettings) {
    /**
     * The backend URL is read once, when the repository is built.
     */
    val api = SearchApi(settings.searchBackendUrl)
    val items = MutableStateFlow<List<BackendSearchItem>>(emptyList())
    val actors = MutableStateFlow<List<String>>(emptyList())
    /**
     * The search type is a plain var with no lock, so it is read and set without synchronisation.
     */
    var searchType: String? = null

    companion object {
        fun toSearchItem(repository: SearchRepository, hit: JSONObject): BackendSearchItem = repository.api.item(hit)
    }
}

/** The backend's items with the given ids, in the order the backend gives them. */
suspend fun fetchItemsByIds(ids: List<String>, repository: SearchRepository): List<BackendSearchItem> =
    repository.api.itemsByIds(ids)
