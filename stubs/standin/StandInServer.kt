/*
 * Stand-in for the servers that this app talks to and that can't be had here: the media server, the search
 * backend, the update host and the codec sample server. One small in-process HTTP server on 127.0.0.1 and a
 * free port; each area registers the requests that its clients make and answers them from the data it is given.
 */
package standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

class StandInServer : AutoCloseable {

    class Request(val query: Map<String, String>, val groups: List<String>)

    class Response(val status: Int, val body: ByteArray, val contentType: String = "application/json") {
        constructor(status: Int, text: String) : this(status, text.toByteArray())
    }

    private class Route(val method: String, val pattern: Regex, val handler: (Request) -> Response)

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val routes = CopyOnWriteArrayList<Route>()

    /** Each request as "METHOD /path?query", in the order they came. */
    val requests = CopyOnWriteArrayList<String>()

    /** When set, every request is answered with this status and no body. */
    @Volatile var failWith: Int? = null

    /** Milliseconds to wait before answering: a slow server, or with a large value a hanging one. */
    @Volatile var delayMs = 0L

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.executor = Executors.newCachedThreadPool { r -> Thread(r).apply { isDaemon = true } }
        server.createContext("/") { exchange -> exchange.use { handle(it) } }
        server.start()
    }

    /** Answers [method] requests whose path matches [pattern] whole; its groups reach the handler. */
    fun route(method: String, pattern: String, handler: (Request) -> Response) {
        routes.add(Route(method, Regex(pattern), handler))
    }

    private fun handle(exchange: HttpExchange) {
        val uri = exchange.requestURI
        requests.add("${exchange.requestMethod} ${uri.rawPath}" + (uri.rawQuery?.let { "?$it" } ?: ""))
        if (delayMs > 0) Thread.sleep(delayMs)
        val response = failWith?.let { Response(it, ByteArray(0)) } ?: run {
            val query = uri.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
                val (k, v) = (it.split('=', limit = 2) + "").take(2)
                URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
            }
            routes.firstNotNullOfOrNull { route ->
                if (route.method != exchange.requestMethod) return@firstNotNullOfOrNull null
                route.pattern.matchEntire(uri.path)?.let {
                    route.handler(Request(query, it.groupValues.drop(1)))
                }
            } ?: Response(404, ByteArray(0))
        }
        exchange.responseHeaders.add("Content-Type", response.contentType)
        exchange.sendResponseHeaders(response.status, if (response.body.isEmpty()) -1 else response.body.size.toLong())
        if (response.body.isNotEmpty()) exchange.responseBody.write(response.body)
    }

    override fun close() = server.stop(0)
}
