/*
 * Stand-in for the update host that the app downloads its new APK from:
 * GET /update.apk answers the file it is given, with its Content-Length.
 */
package standin

/** Registers the update host's route on this server, serving [apk]. */
fun StandInServer.serveUpdate(apk: ByteArray) {
    route("GET", "/update\\.apk") { StandInServer.Response(200, apk, "application/vnd.android.package-archive") }
}
