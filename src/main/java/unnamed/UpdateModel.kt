package unnamed

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** The state of the app update: download progress in percent (null when none runs) and the status text. */
class UpdateModel : ViewModel() {
    /**
     * null means no download is running.
     */
    val downloadProgress = MutableStateFlow<Int?>(null)
    val downloadStatus = MutableStateFlow<String?>(null)

    /** Downloads the update from [url] off the main thread; the task hands the installer step to the main thread. */
    fun startDownload(context: Context, url: String) =
        viewModelScope.launch(Dispatchers.IO, block = ApkDownloadTask(this, context, url))
}
