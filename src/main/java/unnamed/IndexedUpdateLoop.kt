/*
 * Runs as a suspend function that, while enabledState is true, looks up the resolved key in items,
 * stores its position in selectedIndex and scrolls listState there. A missing key resets selection
 * and scroll to zero instead.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class IndexedUpdateLoop(
    val key: String,
    val items: List<Any?>,
    val listState: ScrollableListState,
    val enabledState: LoadingState,
    val selectedIndex: FlowSource,
    val currentItem: LoadingState,
    val doneState: LoadingState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // When disabled, none of the states or the scroll position are touched.
        if (!(enabledState.getValue() as Boolean)) {
            return
        }
        val resolvedKey = KeyLookup.resolve(key)
        // A null or empty resolved key is treated the same as a key that is absent from items.
        val index = if (resolvedKey != null && resolvedKey.length != 0) {
            items.indexOf(resolvedKey)
        } else {
            -1
        }
        // In the not-found case, currentItem and doneState are left unset.
        if (index == -1) {
            selectedIndex.setIntValue(0)
            listState.scrollTo(0, 0)
            return
        }
        selectedIndex.setIntValue(index)
        var scrolled = false
        // Each pass pauses before trying, and passes after the first success do nothing. If all
        // ten attempts throw, the flags below are still set.
        repeat(10) {
            if (!scrolled) {
                Suspensions.pause()
                try {
                    listState.scrollTo(index, 0)
                    scrolled = true
                } catch (e: Exception) {
                    // Failed attempts are retried on the next iteration
                }
            }
        }
        currentItem.setValue(true)
        doneState.setValue(true)
    }
}
