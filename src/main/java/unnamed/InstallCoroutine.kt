/*
 * Runs the update step chosen by tag, and only tag 3 acts. It opens the downloaded file through a
 * content URI with the package-archive type, so the system installer takes over; other tags do
 * nothing.
 */
package unnamed

import android.content.Context
import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import java.io.File

/** The update's steps on the main thread; [tag] 3 hands the downloaded [apk] to the system installer. */
class InstallCoroutine(
    private val model: UpdateModel,
    private val context: Context,
    private val apk: File,
    completion: Resumable,
    private val tag: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (tag) {
            3 -> try {
                val intent = Intent(Intent.ACTION_VIEW)
                    .setDataAndType(UpdateFileProvider.uriFor(apk), "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                context.startActivity(intent)
            } catch (e: Exception) {
                model.downloadStatus.value = "Fehler: ${e.localizedMessage}"
                model.downloadProgress.value = null
            }
        }
    }
}
