package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * Follows the navigator's item lists: writes where the current item stands in each list, with the items before
 * and after it. An empty list hands the screen's own [rootItems] to the navigator, which sends them back.
 */
class ItemsCollector(
    private val rootItems: List<*>,
    private val navigator: ItemNavigator,
    private val current: LoadingState,
    private val index: FlowSource,
    private val previous: LoadingState,
    private val next: LoadingState,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val items = value as List<*>
        // Only an empty list is replaced, and only by non-empty root items. The navigator sends
        // those back, so this returns without writing.
        if (items.isEmpty() && rootItems.isNotEmpty()) {
            navigator.itemsFlow.value = rootItems
            return
        }
        // -1 when the current item is absent, which makes both previous and next null.
        val position = items.indexOf(current.value)
        index.setIntValue(position)
        previous.value = if (position > 0) items[position - 1] else null
        next.value = if (position >= 0) items.getOrNull(position + 1) else null
    }
}
