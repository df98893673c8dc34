package unnamed

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState

import androidx.compose.runtime.State
import com.example.jellyclient2025.api.MovieItem
import kotlinx.coroutines.delay

/**
 * Once the item in [pendingWatchedId] has left [movies], picks the item to show next and
 * navigates to it.
 *
 * Target priority:
 *   1. The first item in [movies] whose id is not in [knownIds].
 *   2. The item at [centerIndex].
 *   3. The item just before [centerIndex].
 */
internal suspend fun MarkWatchedAndAdvance(
    pendingWatchedId: MutableState<String?>,
    movies: MutableState<List<MovieItem>>,
    centerIndex: SelectionIndex,
    knownIds: MutableState<Set<String>>,
    listState: CarouselListState,
    navTargetId: MutableState<String?>,
    navigationCounter: SelectionIndex,
    navigationRequested: MutableState<Boolean>,
) {
    // With no pending id there is nothing to wait for.
    val currentId = pendingWatchedId.value ?: return

    // The item is still listed: nothing to do yet
    if (movies.value.any { it.jellyfin_id == currentId }) return

    // Cleared before picking a target, so one removal leads to one navigation.
    pendingWatchedId.value = null

    val backendIndex = centerIndex.intValue
    val seenIds = knownIds.value

    val nextItemId: String = run {
        // An item not in the earlier snapshot is preferred, on the basis that the reload brought
        // it in.
        val firstNew = movies.value.firstOrNull { it.jellyfin_id !in seenIds }
        if (firstNew != null) return@run firstNew.jellyfin_id
        // The watched item's old index now holds the entry that followed it.
        if (backendIndex >= 0 && backendIndex < movies.value.size) return@run movies.value[backendIndex].jellyfin_id
        // If the old index is past the end, the item before it is used; getOrNull returns null for
        // negative indexes.
        movies.value.getOrNull(backendIndex - 1)?.jellyfin_id
    } ?: return // Nothing to navigate to — stay on current item

    val nextIndex = movies.value.indexOfFirst { it.jellyfin_id == nextItemId }
    // Only scrolls when the target is off screen, so visible items keep their place.
    if (nextIndex >= 0 && !listState.isItemVisible(nextIndex)) {
        listState.scrollToItem(nextIndex, 0)
    }

    navTargetId.value = nextItemId
    // Bumping the counter signals a new request even when the target id has not changed.
    navigationCounter.intValue = navigationCounter.intValue + 1
    navigationRequested.value = true
}

/**
 * Marks [content] as watched for the active user, remembers the ids currently shown and
 * reloads the list. If that fails, navigates to [content] instead.
 */
internal suspend fun MarkWatchedAndAdvance(
    profileStore: ProfileStore,
    content: MovieItem,
    movieRepository: MovieRepository,
    context: Context,
    visibleItems: State<List<MovieItem>>,
    centerIndex: SelectionIndex,
    knownIds: MutableState<Set<String>>,
    pendingWatchedId: MutableState<String?>,
    navTargetId: MutableState<String?>,
    navigationCounter: SelectionIndex,
    navigationRequested: MutableState<Boolean>,
) {
    val currentIdx = visibleItems.value.indexOfFirst { it.jellyfin_id == content.jellyfin_id }
    val ids = visibleItems.value.map { it.jellyfin_id }.toSet()
    val userId = profileStore.activeUserId()
    // Without an active user nothing is marked and no navigation happens.
    if (userId.isEmpty()) return

    try {
        // These values are set before setWatched, so the other overload can find the target once
        // the item leaves the list.
        centerIndex.intValue = currentIdx
        knownIds.value = ids
        pendingWatchedId.value = content.jellyfin_id
        movieRepository.setWatched(userId, content.jellyfin_id, true)
        // Waits 400 ms between marking the item and reloading the list.
        delay(400L)
        movieRepository.reload(true, userId)
        Toast.makeText(context, "Als gesehen markiert", Toast.LENGTH_SHORT).show()
        return
    } catch (e: Exception) {
        // Fall back to plain navigation below
    }

    // On failure the pending id is cleared, so the other overload does not navigate a second time.
    pendingWatchedId.value = null
    navTargetId.value = content.jellyfin_id
    navigationCounter.intValue = navigationCounter.intValue + 1
    navigationRequested.value = true
}
