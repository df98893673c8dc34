package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/** The navigation hub: the items that the current screen lists. */
class ItemNavigator {
    /**
     * Starts empty, and an empty list makes ItemsCollector send its root items.
     */
    val itemsFlow = MutableStateFlow<List<Any?>>(emptyList())
}
