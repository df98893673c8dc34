package unnamed

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine

/** The HTTP requests of the server clients, on the IO threads; cancelling one closes its connection. */
object ServerCalls {
    /** Sends [method] to [url]: the body of a 2xx answer, null for a 404, an IOException for any other status. */
    suspend fun send(method: String, url: String): String? = suspendCancellableCoroutine { cont ->
        val connection = URL(url).openConnection() as HttpURLConnection
        // Registered before the request is dispatched, so a cancel at any later point disconnects.
        cont.invokeOnCancellation { connection.disconnect() }
        Dispatchers.IO.dispatch(cont.context, Runnable {
            cont.resumeWith(runCatching {
                connection.requestMethod = method
                // Reading responseCode makes the request. A failure there or while reading goes
                // through runCatching and resumes the caller with that exception.
                when (val status = connection.responseCode) {
                    in 200..299 -> connection.inputStream.use { it.readBytes().decodeToString() }
                    // A 404 is not an error: it gives null.
                    404 -> null
                    else -> throw IOException("HTTP $status for $method $url")
                }
            })
        })
    }
}
