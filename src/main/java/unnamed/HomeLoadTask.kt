/*
 * Resets the home screen. It marks it in ScreenLog, clears the loading flag and scrolls the home
 * list to the top. It then starts two loads in the given scope without waiting for them, and after
 * a short pause opens the first section with the eleven focus requesters before setting the flag
 * again.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun loadHome(
    coroutine: CoroutineScope,
    homeList: ScrollableListState,
    sections: List<String>,
    loading: MutableState<Boolean>,
    primaryEnabled: Boolean,
    resumeList: ScrollableListState,
    hasMore: Boolean,
    forYouList: ScrollableListState,
    firstRequester: FocusRequester,
    secondRequester: FocusRequester,
    thirdRequester: FocusRequester,
    fourthRequester: FocusRequester,
    fifthRequester: FocusRequester,
    sixthRequester: FocusRequester,
    seventhRequester: FocusRequester,
    eighthRequester: FocusRequester,
    ninthRequester: FocusRequester,
    tenthRequester: FocusRequester,
    eleventhRequester: FocusRequester
) {
    ScreenLog.mark("HOME")
    loading.value = false

    homeList.scrollTo(0, 0)

    coroutine.launch(block = primaryLoad(primaryEnabled, resumeList))
    coroutine.launch(block = secondaryLoad(hasMore, forYouList))

    // Suspends for 40 ms, so the two launched coroutines can start running before any section is
    // opened.
    delay(40L)

    // With an empty sections list no section is opened, but loading is still set to true.
    val firstSection = sections.firstOrNull()
    if (firstSection != null) {
        SectionKeys.openSection(
            resumeList,
            firstRequester,
            forYouList,
            secondRequester,
            thirdRequester,
            fourthRequester,
            fifthRequester,
            sixthRequester,
            seventhRequester,
            eighthRequester,
            ninthRequester,
            tenthRequester,
            eleventhRequester,
            firstSection
        )
    }

    loading.value = true
}
