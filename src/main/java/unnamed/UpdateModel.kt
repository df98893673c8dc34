package unnamed

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/** The state of the app update: download progress in percent (null when none runs) and the status text. */
class UpdateModel : ViewModel() {
    val downloadProgress = MutableStateFlow<Int?>(null)
    val downloadStatus = MutableStateFlow<String?>(null)
}
