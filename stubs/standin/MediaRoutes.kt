/*
 * Stand-in for the media server and the search backend: the requests of MovieRepository, JellyfinRepository and
 * SearchApi, answered from the items it is given. Each item is a map of the backend's fields ("jellyfin_id", "title",
 * "type", artwork, ratings) and the media server's ("parent", "index", "overview").
 *   GET /Users/{u}/Items/{id}                                 {Id, Name, Overview}; 404 for an unknown id
 *   GET /Users/{u}/Items?ParentId=p                           {Items: [{Id, Name, IndexNumber}]}: p's children by index
 *   GET /Users/{u}/Items?IncludeItemTypes=Movie&IsPlayed=false {Items: [...]}: the movies u has not marked played
 *   POST / DELETE /Users/{u}/PlayedItems/{id}                 marks / unmarks id as played by u
 *   GET /search?q=&limit=&key=                                {items, actors}: the titles and actor names containing q
 *   GET /search/ai?q=&limit=                                  {results: [{jellyfin_id, title}], ids}: the same matches, bare
 *   GET /items?ids=a,b                                        [items] with those ids, in that order
 */
package standin

import java.util.concurrent.ConcurrentHashMap
import org.json.JSONArray
import org.json.JSONObject

/** Registers the media server's and the search backend's routes on this server, answering from [items] and [actors]. */
fun StandInServer.serveMedia(items: List<Map<String, Any?>>, actors: List<String> = emptyList()) {
    val played = ConcurrentHashMap.newKeySet<String>()
    val notFound = StandInServer.Response(404, ByteArray(0))
    fun answer(body: Any) = StandInServer.Response(200, body.toString())
    fun byId(id: String) = items.firstOrNull { it["jellyfin_id"] == id }
    fun matches(query: String, limit: Int) = items.filter { (it["title"] as String).contains(query, true) }.take(limit)
    fun listing(listed: List<Map<String, Any?>>) = JSONObject().put("Items", JSONArray(listed.map {
        JSONObject().put("Id", it["jellyfin_id"]).put("Name", it["title"]).putOpt("IndexNumber", it["index"])
    }))

    route("GET", "/Users/([^/]+)/Items/([^/]+)") { req ->
        val item = byId(req.groups[1]) ?: return@route notFound
        answer(JSONObject().put("Id", item["jellyfin_id"]).put("Name", item["title"]).putOpt("Overview", item["overview"]))
    }
    route("GET", "/Users/([^/]+)/Items") { req ->
        val parent = req.query["ParentId"]
        answer(listing(if (parent != null) {
            items.filter { it["parent"] == parent }.sortedBy { it["index"] as Int? ?: 0 }
        } else {
            items.filter {
                it["type"].toString().equals(req.query["IncludeItemTypes"], true) &&
                    (req.query["IsPlayed"] != "false" || "${req.groups[0]}/${it["jellyfin_id"]}" !in played)
            }
        }))
    }
    for (method in listOf("POST", "DELETE")) {
        route(method, "/Users/([^/]+)/PlayedItems/([^/]+)") { req ->
            if (byId(req.groups[1]) == null) return@route notFound
            val key = "${req.groups[0]}/${req.groups[1]}"
            if (method == "POST") played.add(key) else played.remove(key)
            answer(JSONObject().put("Played", method == "POST"))
        }
    }
    route("GET", "/search") { req ->
        val query = req.query["q"].orEmpty()
        answer(JSONObject()
            .put("items", JSONArray(matches(query, req.query["limit"]!!.toInt()).map { JSONObject(it) }))
            .put("actors", JSONArray(actors.filter { it.contains(query, true) })))
    }
    route("GET", "/search/ai") { req ->
        val found = matches(req.query["q"].orEmpty(), req.query["limit"]!!.toInt())
        answer(JSONObject()
            .put("results", JSONArray(found.map { JSONObject().put("jellyfin_id", it["jellyfin_id"]).put("title", it["title"]) }))
            .put("ids", JSONArray(found.map { it["jellyfin_id"] })))
    }
    route("GET", "/items") { req ->
        answer(JSONArray(req.query["ids"].orEmpty().split(',').mapNotNull { id -> byId(id)?.let { JSONObject(it) } }))
    }
}
