/*
 * Sends GET requests to the search backend and turns its JSON replies into result objects. Each
 * request builds a path with URL-encoded query values. get prefixes baseUrl and throws
 * FileNotFoundException when send returns null. The text and objects helpers turn JSON nulls and
 * absent arrays into null fields or empty lists.
 */
package unnamed

import com.example.jellyclient2025.api.BackendSearchItem
import java.io.FileNotFoundException
import java.net.URLEncoder
import org.json.JSONArray
import org.json.JSONObject

/** The requests of the search backend at [baseUrl]. */
class SearchApi(private val baseUrl: String) {
    /** An AI search: its hits, and the ids of the items it found. */
    class AiResponse(val results: List<JSONObject>, val ids: List<String>)

    /** A plain search: its items, and the names of the actors it found. */
    class SearchResponse(val items: List<BackendSearchItem>, val actors: List<String>?)

    suspend fun searchAi(query: String, limit: Int): AiResponse {
        /**
         * A body that is not a JSON object makes the JSONObject constructor throw.
         */
        val body = JSONObject(get("/search/ai?q=${encode(query)}&limit=$limit"))
        val ids = body.optJSONArray("ids") ?: JSONArray()
        /**
         * A missing ids or results array gives an empty list.
         */
        return AiResponse(objects(body.optJSONArray("results")), (0 until ids.length()).map { ids.getString(it) })
    }

    suspend fun search(query: String, limit: Int, key: String?): SearchResponse {
        // A null key is still sent, as an empty key= parameter.
        val body = JSONObject(get("/search?q=${encode(query)}&limit=$limit&key=${encode(key ?: "")}"))
        val actors = body.optJSONArray("actors")
        // actors stays null when the reply has no actors array, so callers can tell an absent list
        // from an empty one.
        return SearchResponse(objects(body.optJSONArray("items")).map(::item), actors?.let { a -> (0 until a.length()).map { a.getString(it) } })
    }

    /**
     * This endpoint replies with a bare JSON array. The ids are joined before encoding, so the ids
     * a and b are sent as ids=a%2Cb.
     */
    suspend fun itemsByIds(ids: List<String>): List<BackendSearchItem> =
        objects(JSONArray(get("/items?ids=${encode(ids.joinToString(","))}"))).map(::item)

    /** One hit as the backend writes it. */
    fun item(hit: JSONObject) = BackendSearchItem(
        jellyfin_id = hit.text("jellyfin_id"),
        title = hit.optString("title"),
        type = hit.optString("type"),
        poster_url = hit.text("poster_url"),
        backdrop_url = hit.text("backdrop_url"),
        vote_average = hit.text("vote_average"),
        vote_count = if (hit.isNull("vote_count")) null else hit.getInt("vote_count"),
        imdb_rating = hit.text("imdb_rating"),
        imdb_votes = hit.text("imdb_votes"),
        isCine = if (hit.isNull("isCine")) null else hit.getBoolean("isCine"),
        isFavorite = if (hit.isNull("isFavorite")) null else hit.getBoolean("isFavorite"),
        isPlayed = if (hit.isNull("isPlayed")) null else hit.getBoolean("isPlayed"),
    )

    /**
     * isNull is true both for an absent key and for a JSON null, and either gives null here.
     */
    private fun JSONObject.text(name: String): String? = if (isNull(name)) null else getString(name)

    /**
     * The !! cannot fail, because the range is empty when array is null.
     */
    private fun objects(array: JSONArray?) = (0 until (array?.length() ?: 0)).map { array!!.getJSONObject(it) }

    /**
     * Form encoding turns spaces into plus signs.
     */
    private fun encode(value: String) = URLEncoder.encode(value, "UTF-8")

    private suspend fun get(path: String) = ServerCalls.send("GET", baseUrl + path) ?: throw FileNotFoundException(path)
}
