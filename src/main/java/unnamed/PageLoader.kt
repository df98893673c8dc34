package unnamed

import kotlinx.coroutines.delay

/**
 * Scrolls [listState] to the item matching [query], then polls
 * [pageTable] up to four times until that page is available and
 * calls [onDone] once it is. Failures while scrolling or waiting are ignored.
 */
class PageLoader(
    private val enabled: Boolean,
    private val query: String?,
    private val items: List<Any>,
    private val selector: SectionRenderer,
    private val listState: ScrollableListState,
    private val pageTable: Map<Int, ItemsSource>,
    private val onDone: () -> Unit
) {
    suspend fun load() {
        if (!enabled) return
        val q = query ?: return

        val itemIndex = run {
            val found = items.indexOfFirst { item ->
                selector.invoke(item) == q
            }
            // A missing match falls back to the first item; with no items there is nothing to
            // scroll to, so loading stops.
            if (found != -1) found else if (items.isEmpty()) return else 0
        }

        try {
            val cached = listState.scrollPosition
            // Scrolling is skipped only when already at the item with zero offset, which avoids a
            // redundant scroll.
            val needsUpdate = cached.index.intValue() != itemIndex || cached.offset.intValue() != 0
            if (needsUpdate) {
                listState.scrollTo(itemIndex, 0)
            }

            var attempts = 0
            // At most four polls, each waiting up to eight before an extra delay of eight, so the
            // wait is bounded.
            while (attempts < 4) {
                val result = pageTable[itemIndex]
                if (result != null && result.awaitAvailable(2, 8L)) {
                    onDone()
                    return
                }
                delay(8L)
                attempts++
            }
        } catch (e: Throwable) {
            // Errors are swallowed on purpose.
        }
    }
}
