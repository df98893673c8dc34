/*
 * Downloads the update from url into the app cache and reports progress (0–100, or null on error)
 * and German status texts through the UpdateModel's downloadProgress and downloadStatus. Bytes go
 * first to a temporary file, which is then renamed, or copied if the rename fails, to the final
 * APK. Only a result larger than 1 MiB is handed to InstallCoroutine. Errors are turned into
 * status messages, while cancellation is rethrown.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL

class ApkDownloadTask(private val progressModel: UpdateModel, private val context: Context, private val url: String) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val progressFlow = progressModel.downloadProgress
        val statusFlow = progressModel.downloadStatus
        try {
            statusFlow.value = "Vorbereitung..."
            progressFlow.value = 0

            val apkFile = File(context.cacheDir, "update.apk")
            val tmpFile = File(context.cacheDir, "update.tmp")

            // Leftovers from an earlier run are removed so the later size check only sees bytes
            // from this download.
            if (apkFile.exists()) apkFile.delete()
            if (tmpFile.exists()) tmpFile.delete()

            delay(200)

            val connection = URL(url).openConnection() as HttpURLConnection
            connection.connectTimeout = 15000
            connection.readTimeout = 15000

            statusFlow.value = "Download startet..."
            connection.connect()

            val length = connection.contentLength
            val inputStream = connection.inputStream
            val outputStream = FileOutputStream(tmpFile)
            try {
                val buffer = ByteArray(8192)
                var bytesRead: Int
                var totalBytesRead = 0L

                while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                    totalBytesRead += bytesRead

                    if (length > 0) {
                        // Long arithmetic keeps totalBytesRead * 100 from overflowing; e.g. 500000
                        // of 2000000 bytes gives 50000000 / 2000000 = 25. When the server sends no
                        // length (-1), progress stays at 0 until the end.
                        val progress = (totalBytesRead * 100 / length).toInt()
                        progressFlow.value = progress
                    }

                    outputStream.write(buffer, 0, bytesRead)
                }

                outputStream.flush()
                try {
                    outputStream.fd.sync()
                } catch (e: Exception) {
                    // A failed sync is ignored.
                }
            } finally {
                // Runs even when reading or writing throws, so streams and the connection never
                // stay open.
                outputStream.close()
                inputStream.close()
                connection.disconnect()
            }

            progressFlow.value = 100
            statusFlow.value = "Verifiziere Datei..."
            delay(1000)

            var move = tmpFile.renameTo(apkFile)
            // renameTo can fail, for example across file systems; copying and then deleting the
            // temporary file gives the same end state.
            if (!move) {
                tmpFile.copyTo(apkFile)
                tmpFile.delete()
            }

            apkFile.setReadable(true, false)
            statusFlow.value = "Installation wird vorbereitet..."
            delay(2500)

            // 1048576 bytes is 1 MiB; anything smaller or missing counts as an incomplete
            // download.
            if (apkFile.exists() && apkFile.length() > 1048576L) {
                // Launched on the model's viewModelScope rather than on scope, so installation is
                // not bound to this task's coroutine.
                progressModel.viewModelScope.launch(Dispatchers.Main, block = InstallCoroutine(progressModel, context, apkFile, null, 3))
            } else {
                statusFlow.value = "Fehler: Update-Datei unvollständig."
            }
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the coroutine stops it instead of showing up as an error
            // message.
            throw e
        } catch (e: SocketTimeoutException) {
            statusFlow.value = "Fehler: Verbindung unterbrochen (Timeout)."
            progressFlow.value = null
        } catch (e: Exception) {
            statusFlow.value = "Fehler: ${e.localizedMessage}"
            progressFlow.value = null
        }
    }
}
