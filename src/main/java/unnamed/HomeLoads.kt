package unnamed

import kotlinx.coroutines.CoroutineScope

/** The resume row's load on entering home: when enabled, its list starts again at the first item. */
fun primaryLoad(enabled: Boolean, list: ScrollableListState): suspend CoroutineScope.() -> Unit = {
    if (enabled) list.scrollTo(0, 0)
}

/** The for-you row's load on entering home: the same reset, on that row's list. */
fun secondaryLoad(enabled: Boolean, list: ScrollableListState): suspend CoroutineScope.() -> Unit = primaryLoad(enabled, list)
