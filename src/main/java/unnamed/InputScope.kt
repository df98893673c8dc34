package unnamed

import androidx.compose.ui.geometry.Offset

/** The pointer input of the tap loop: each call waits for the next press or release and gives its position. */
interface InputScope {
    suspend fun awaitPress(): Offset

    suspend fun awaitRelease(): Offset

    /**
     * Both timeouts are in milliseconds; override them to change gesture timing.
     */
    val longPressTimeoutMillis: Long get() = 400L

    val doubleTapTimeoutMillis: Long get() = 300L
}
