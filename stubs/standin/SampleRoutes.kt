/*
 * Stand-in for the codec sample server that the codec practice check fetches its samples from:
 * GET /samples/{name} answers the bytes of the sample of that name, 404 for an unknown one.
 */
package standin

/** Registers the sample server's route on this server, serving [samples] (bytes per name). */
fun StandInServer.serveSamples(samples: Map<String, ByteArray>) {
    route("GET", "/samples/([^/]+)") { req ->
        samples[req.groups[0]]?.let { StandInServer.Response(200, it, "application/octet-stream") }
            ?: StandInServer.Response(404, ByteArray(0))
    }
}
