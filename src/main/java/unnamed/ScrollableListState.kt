package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

typealias CarouselListState = ScrollableListState

/**
 * The scroll state of a list: the first visible item with its offset, and how many items the
 * viewport shows.
 */
class ScrollableListState(index: Int = 0, offset: Int = 0, var visibleItemCount: Int = 1) {

    class ScrollPosition(val index: IntState, val offset: IntState)

    val scrollPosition = ScrollPosition(IntState(index), IntState(offset))

    /** Puts item [index] at the top of the viewport, [offset] pixels into it. */
    suspend fun scrollTo(index: Int, offset: Int) {
        /**
         * Only the index is checked. Any offset, including a negative one, is stored as given.
         */
        require(index >= 0) { "Index should be non-negative ($index)" }
        scrollPosition.index.intValue = index
        scrollPosition.offset.intValue = offset
    }

    suspend fun scrollToItem(index: Int, offset: Int) = scrollTo(index, offset)

    fun isItemVisible(index: Int): Boolean {
        val first = scrollPosition.index.intValue
        // The visible range is first up to first + visibleItemCount, not including the end. For
        // example, first 3 with 4 visible covers items 3 to 6.
        return index >= first && index < first + visibleItemCount
    }

    /**
     * The suspend call starts directly on cont and returns COROUTINE_SUSPENDED or the result.
     */
    companion object {
        /** [scrollToItem] to offset 0 for callers that pass their continuation. */
        fun scrollToItem(state: ScrollableListState, index: Int, cont: Continuation<Any?>): Any? =
            (suspend { state.scrollTo(index, 0) }).startCoroutineUninterceptedOrReturn(cont)
    }
}
