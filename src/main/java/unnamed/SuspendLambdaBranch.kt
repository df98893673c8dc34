/*
 * A suspend block with behaviour chosen by variant: variant 0 repeatedly awaits frames for as long
 * as its CoroutineScope stays active. Every other variant writes label into MutablePreferences
 * under one of PageConfig's integer keys.
 */
package unnamed

import androidx.compose.runtime.withFrameNanos
import androidx.datastore.preferences.core.MutablePreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

class SuspendLambdaBranch(private var label: Int, private val variant: Int) : suspend (Any?) -> Unit {

    /**
     * Defaults to variant 0, the frame loop.
     */
    constructor() : this(0, 0)

    // Variant 0 waits for frames until its scope is cancelled; the others store [label] under a preference key.
    override suspend fun invoke(receiver: Any?) {
        if (variant == 0) {
            val scope = receiver as CoroutineScope
            while (scope.coroutineContext.isActive) {
                withFrameNanos(DelayMarker(4))
            }
            return
        }
        // Variants 1–10 select their matching key. Any other value, including negatives or numbers
        // above 10, falls back to eleventhIntKey.
        val key = when (variant) {
            1 -> PageConfig.firstIntKey
            2 -> PageConfig.secondIntKey
            3 -> PageConfig.thirdIntKey
            4 -> PageConfig.fourthIntKey
            5 -> PageConfig.fifthIntKey
            6 -> PageConfig.sixthIntKey
            7 -> PageConfig.seventhIntKey
            8 -> PageConfig.eighthIntKey
            9 -> PageConfig.ninthIntKey
            10 -> PageConfig.tenthIntKey
            else -> PageConfig.eleventhIntKey
        }
        (receiver as MutablePreferences)[key] = label
    }

}
