package unnamed

import com.example.jellyclient2025.api.JellyfinItem
import com.example.jellyclient2025.api.JellyfinItemDetailFull
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import org.json.JSONObject

/** Client of the media server for one user's item details (kept until invalidated) and an item's children. */
class JellyfinRepository(private val baseUrl: String, private val userId: String) {
    /**
     * Keyed by the requested id, and kept with no size limit until invalidate removes it.
     */
    private val details = ConcurrentHashMap<String, JellyfinItemDetailFull>()

    /** The detail of item [id], null when the server does not know it; returns it or COROUTINE_SUSPENDED. */
    fun loadDetail(id: String, cont: Continuation<Any?>): Any? = (suspend { fetchDetail(id) }).startCoroutineUninterceptedOrReturn(cont)

    /** The children of item [id] as a List<JellyfinItem>; returns it or COROUTINE_SUSPENDED. */
    fun loadChildren(id: String, cont: Continuation<Any?>): Any? = (suspend { fetchChildren(id) }).startCoroutineUninterceptedOrReturn(cont)

    /** Drops the kept details of [itemId] and [requestedId], so the next load asks the server. */
    fun invalidate(itemId: String, requestedId: String?) {
        details.remove(itemId)
        requestedId?.let { details.remove(it) }
    }

    suspend fun fetchDetail(id: String): JellyfinItemDetailFull? {
        // A kept detail skips the request. Only found details are kept, so an unknown id asks the
        // server again.
        details[id]?.let { return it }
        // Stored under the requested id even if the returned Id differs, which is why invalidate
        // drops both.
        val item = JSONObject(ServerCalls.send("GET", "$baseUrl/Users/$userId/Items/$id") ?: return null)
        return JellyfinItemDetailFull(item.getString("Id"), item.optString("Name", null), item.optString("Overview", null))
            .also { details[id] = it }
    }

    suspend fun fetchChildren(id: String): List<JellyfinItem> {
        // A null response reads as an empty object, which gives an empty list.
        val items = JSONObject(ServerCalls.send("GET", "$baseUrl/Users/$userId/Items?ParentId=$id") ?: "{}").optJSONArray("Items")
        return (0 until (items?.length() ?: 0)).map {
            val item = items!!.getJSONObject(it)
            // IndexNumber stays null when the item has none, not zero.
            JellyfinItem(item.getString("Id"), if (item.has("IndexNumber")) item.getInt("IndexNumber") else null)
        }
    }
}
