package unnamed

import com.example.jellyclient2025.api.MovieItem
import java.io.IOException
import kotlinx.coroutines.flow.MutableStateFlow
import org.json.JSONObject

/** Client of the media server for a user's movies: the unwatched ones listed, and the watched marks. */
class MovieRepository(private val baseUrl: String) {
    val movies = MutableStateFlow<List<MovieItem>>(emptyList())
    private var loadedFor: String? = null

    /** Marks or unmarks [itemId] as played by [userId]; an id the server doesn't know fails like any other error. */
    suspend fun setWatched(userId: String, itemId: String, watched: Boolean) {
        // POST sets the played mark and DELETE clears it. A null reply from ServerCalls.send
        // becomes an IOException naming the item.
        ServerCalls.send(if (watched) "POST" else "DELETE", "$baseUrl/Users/$userId/PlayedItems/$itemId")
            ?: throw IOException("Unknown item $itemId")
    }

    /** Lists [userId]'s unwatched movies into [movies]; without [force] a list already loaded for that user is kept. */
    suspend fun reload(force: Boolean, userId: String) {
        // The request is skipped only when this same user's list is already loaded. Passing force,
        // or a different user, always fetches again.
        if (!force && loadedFor == userId) return
        val body = ServerCalls.send("GET", "$baseUrl/Users/$userId/Items?IncludeItemTypes=Movie&IsPlayed=false")
        // A null body parses as an empty object, so no reply or no Items array both give an empty
        // list.
        val items = JSONObject(body ?: "{}").optJSONArray("Items")
        movies.value = (0 until (items?.length() ?: 0)).map {
            val item = items!!.getJSONObject(it)
            MovieItem(item.getString("Id"), item.optString("Name"))
        }
        // This is set only after the list is stored, so a throw before it makes the next call
        // fetch again.
        loadedFor = userId
    }
}
