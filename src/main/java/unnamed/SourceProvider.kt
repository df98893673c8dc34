package unnamed

import androidx.paging.PagingSource
import androidx.paging.PagingState

/**
 * Paging source makers chosen by tag; 0 makes a fresh source over a [SourceFactory] that loads
 * forward from the first result, keyed by offset.
 */
class SourceProvider(val tag: Int, first: Any?, val second: Any?) : () -> PagingSource<Int, Any> {
    override fun invoke(): PagingSource<Int, Any> {
        require(tag == 0) { "Unknown tag $tag" }
        val loader = second as SourceFactory
        return object : PagingSource<Int, Any>() {
            override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Any> {
                // A null key means the first load, which starts at offset 0.
                val offset = params.key ?: 0
                val items = loader(offset, params.loadSize)
                // A short page ends paging. With loadSize 20, a page of 15 items stops; a page of
                // 20 gives the next key offset + 20.
                val nextKey = if (items.size < params.loadSize) null else offset + items.size
                // No previous key, so pages only load forward.
                return LoadResult.Page(items, null, nextKey)
            }

            // A refresh starts again from the first result.
            override fun getRefreshKey(state: PagingState<Int, Any>): Int? = null
        }
    }
}
