package unnamed

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun loadHome(
    coroutine: kh0,
    repository: p92,
    sections: List<String>,
    loading: tw2,
    primaryEnabled: Boolean,
    dataRepo: p92,
    hasMore: Boolean,
    cacheRepo: p92,
    firstRequester: la1,
    secondRequester: la1,
    thirdRequester: la1,
    fourthRequester: la1,
    fifthRequester: la1,
    sixthRequester: la1,
    seventhRequester: la1,
    eighthRequester: la1,
    ninthRequester: la1,
    tenthRequester: la1,
    eleventhRequester: la1
) {
    ScreenLog.mark("HOME")
    loading.value = false

    repository.scrollTo(0, 0)

    // Both loads are launched without waiting, so the section below opens while they run.
    coroutine.launch(block = primaryLoad(primaryEnabled, dataRepo))
    coroutine.launch(block = secondaryLoad(hasMore, cacheRepo))

    // Short pause before the first section is opened.
    delay(40L)

    val firstSection = sections.firstOrNull()
    // With no sections, only the launched loads run; loading still ends as true.
    if (firstSection != null) {
        SectionKeys.openSection(
            dataRepo,
            firstRequester,
            cacheRepo,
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
