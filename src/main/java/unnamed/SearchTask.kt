/*
 * searchAndApply runs either the AI search or the plain keyed search, publishes items and actors
 * into the repository state, then records the search type. AI results that lack artwork or ratings
 * are patched from items fetched by id, matched on jellyfin_id. startupLoad caps a startup check
 * at five seconds, and seriesMatch focuses a target when the ids match.
 */
package unnamed

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import com.example.jellyclient2025.api.BackendSearchItem
import com.example.jellyclient2025.api.SeriesItem
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

suspend fun startupLoad(context: Context, useAi: Boolean, navigator: ItemNavigator, store: ProfileStore, loading: MutableState<Boolean>) {
    // Loading becomes true whether the check finishes or hits the 5000 ms limit, because
    // withTimeoutOrNull returns null on timeout instead of throwing.
    withTimeoutOrNull(5000L, startupCheck(context, useAi, navigator, store))
    loading.value = true
}

suspend fun seriesMatch(
    jellyfinId: String?,
    series: SeriesItem,
    useAi: Boolean,
    target: FocusRequester,
    loading: MutableState<Boolean>
) {
    // Once a successful attempt sets loading to true, every later call returns here, so the focus
    // is moved at most once.
    if (loading.value || jellyfinId == null || series.jellyfin_id != jellyfinId || !useAi) {
        return
    }

    if (RetryHelper.attempt(target, 4, 8L)) {
        loading.value = true
    }
}

suspend fun searchAndApply(
    useAi: Boolean,
    repository: SearchRepository,
    query: String,
    type: String?
) {
    val emptyList = emptyList<Nothing>()
    try {
        if (useAi) {
            val response = repository.api.searchAi(query, 50)
            // There are three cases: parsed results, merged when some are incomplete; no results
            // but ids, so items are fetched by id; or neither, giving an empty list.
            val allItems = if (response.results.isNotEmpty()) {
                response.results.map { SearchRepository.toSearchItem(repository, it) }.let { parsed ->
                    // Missing artwork or ratings are filled in from the items looked up by id
                    val incomplete = parsed.isNotEmpty() && parsed.any { !isComplete(it) }
                    if (incomplete && response.ids.isNotEmpty()) {
                        val fetched = fetchItemsByIds(response.ids, repository)
                        mergeItems(parsed, fetched)
                    } else {
                        parsed
                    }
                }
            } else if (response.ids.isNotEmpty()) {
                fetchItemsByIds(response.ids, repository)
            } else {
                emptyList
            }
            repository.items.value = allItems
            repository.actors.value = emptyList
        } else {
            // Suspends until the searchKey setting emits its first value.
            val response = repository.api.search(query, 60, repository.settings.searchKey.first())
            repository.items.value = response.items
            repository.actors.value = response.actors ?: emptyList
        }
    } catch (_: Exception) {
        return
    }

    repository.searchType = type
}

/**
 * True only when poster, backdrop, IMDb rating and vote average are all non-blank.
 */
private fun isComplete(item: BackendSearchItem): Boolean {
    return !item.poster_url.isNullOrBlank() &&
        !item.backdrop_url.isNullOrBlank() &&
        !item.imdb_rating.isNullOrBlank() &&
        !item.vote_average.isNullOrBlank()
}

private fun mergeItems(
    parsed: List<BackendSearchItem>,
    fetched: List<BackendSearchItem>
): List<BackendSearchItem> {
    // If several fetched items share a jellyfin_id, the last one wins.
    val lookup = LinkedHashMap<String?, BackendSearchItem>()
    for (item in fetched) {
        lookup[item.jellyfin_id] = item
    }

    // The result keeps the order and size of parsed. A matched item keeps its own non-blank or
    // non-null fields and takes the fetched value only where its own is blank or null, so
    // poster_url "" with a match of "p.jpg" becomes "p.jpg".
    val merged = ArrayList<BackendSearchItem>(parsed.size)
    for (item in parsed) {
        val match = lookup[item.jellyfin_id]
        if (match != null) {
            merged.add(
                item.copy(
                    poster_url = if (item.poster_url.isNullOrBlank()) match.poster_url else item.poster_url,
                    backdrop_url = if (item.backdrop_url.isNullOrBlank()) match.backdrop_url else item.backdrop_url,
                    type = if (item.type.isBlank()) match.type else item.type,
                    vote_average = if (item.vote_average.isNullOrBlank()) match.vote_average else item.vote_average,
                    vote_count = item.vote_count ?: match.vote_count,
                    imdb_rating = if (item.imdb_rating.isNullOrBlank()) match.imdb_rating else item.imdb_rating,
                    imdb_votes = item.imdb_votes ?: match.imdb_votes,
                    isCine = item.isCine ?: match.isCine,
                    isFavorite = item.isFavorite ?: match.isFavorite,
                    isPlayed = item.isPlayed ?: match.isPlayed
                )
            )
        } else {
            merged.add(item)
        }
    }
    return merged
}
