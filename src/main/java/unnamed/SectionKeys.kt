package unnamed

import androidx.compose.ui.focus.FocusRequester

/** The keys of the home list's entries and the focus targets of its sections. */
object SectionKeys {
    /** One key per (section, part); distinct pairs give distinct keys. */
    @JvmStatic
    fun sectionKey(section: String, part: String): String = "$section:$part"

    /**
     * Gives focus to the row of [section]: resume and for_you first bring their own list back to
     * its first item; the rows follow in the order the home screen lists them. Unknown -> nothing.
     */
    suspend fun openSection(
        resumeList: ScrollableListState,
        resume: FocusRequester,
        forYouList: ScrollableListState,
        forYou: FocusRequester,
        recentlyWatched: FocusRequester,
        newestMovies: FocusRequester,
        newestSeries: FocusRequester,
        trending: FocusRequester,
        popular: FocusRequester,
        series: FocusRequester,
        specials: FocusRequester,
        cine: FocusRequester,
        categories: FocusRequester,
        section: String,
    ) {
        // resume and for_you scroll their own list to (0, 0) before focus is asked for. Any other
        // name returns here without focusing anything.
        val requester = when (section) {
            "resume" -> resume.also { resumeList.scrollTo(0, 0) }
            "for_you" -> forYou.also { forYouList.scrollTo(0, 0) }
            "recently_watched" -> recentlyWatched
            "newest_movies" -> newestMovies
            "newest_series" -> newestSeries
            "trending" -> trending
            "popular" -> popular
            "series" -> series
            "specials" -> specials
            "cine" -> cine
            "categories" -> categories
            else -> return
        }
        // Reached only for a known section name. Unknown names have already returned above.
        retryAction(true, requester)
    }
}
