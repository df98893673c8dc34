package unnamed

import android.util.Log

/** Marks in the system log which screen is shown. */
object ScreenLog {
    fun mark(screen: String) {
        // This logs at info level under the tag ScreenLog, so filter the log by that tag.
        Log.i("ScreenLog", screen)
    }
}
