/*
 * Turns an ordered list of section keys into home screen entries on a SectionContext, as a
 * SectionRenderer whose invoke receives that context. The constructor only stores flags,
 * navigation and config objects, list states and item sources; invoke reads those fields to build
 * a content object for each recognised key, wraps it in a SectionRow and adds it with addEntry. A
 * leading item is added before any key is handled, and entries then follow the order of
 * sectionKeys. Resume and For You also need their enabled flags, cine needs a non-empty proposals
 * value at the moment invoke runs, and every other recognised key always adds its entries.
 */
package unnamed;

import java.util.List;

/**
 * Builds the home screen by turning each key in sectionKeys into section entries on a
 * SectionContext. Every dependency a row might need is captured at construction, so one instance
 * can build any mix of sections without further lookups.
 */
public final class HomeSectionsBuilder implements SectionRenderer {
    /**
     * Read in full on each invoke call; the list is stored as passed rather than copied, so a
     * change made to it elsewhere shows up in the next build. Keys are matched case-sensitively
     * through String.equals, and a null element makes key.hashCode() throw a NullPointerException
     * partway through the loop.
     */
    public final List<String> sectionKeys;
    /**
     * Checked alongside the resume key; when false that key adds nothing, and the resume-only
     * fields are never read.
     */
    public final boolean resumeEnabled;
    /**
     * Checked alongside the for_you key in the same way; when false the For You-only fields are
     * never read.
     */
    public final boolean forYouEnabled;
    public final ProfileStore profileStore;
    public final ItemNavigator itemNavigator;
    public final PageConfig pageConfig;
    public final String region;
    public final long titleNavVersion;
    /**
     * Passed only to the resume SectionSource, as are resumeItemsFlow, buildContinueWatchingItems,
     * favoritesItemsState, awardSpecialsState, seriesRecommendationsState,
     * loadSeriesRecommendations, homeColdStartRecommendationsState, pageConfig and region.
     */
    public final ScrollableListState resumeList;
    public final ItemsSource resumeItemsFlow;
    /**
     * Shared by the resume and For You sources, together with continueWatchingEntriesState and
     * profileStore.
     */
    public final LoadingState continueWatchingItemsState;
    public final LoadingState continueWatchingEntriesState;
    public final SectionRenderer buildContinueWatchingItems;
    public final LoadingState favoritesItemsState;
    public final LoadingState awardSpecialsState;
    public final LoadingState seriesRecommendationsState;
    public final FlowSource loadSeriesRecommendations;
    public final LoadingState homeColdStartRecommendationsState;
    /**
     * Passed only to the For You SectionSource, as are forYouItemsFlow, buildHomeForYou,
     * homeForYouDisplayRecommendationsState, homeGenrePreferencesState, homeScoreRankedState,
     * loadScoreRankedItems and homeConsolidationActiveState.
     */
    public final ScrollableListState forYouList;
    public final ItemsSource forYouItemsFlow;
    /**
     * Given to every section except resume, as is homeFollowedGenresState; titleNavVersion goes to
     * all of them, and itemNavigator to all but cine.
     */
    public final ActionHandler titleProgressEpisodesFlow;
    public final SectionRenderer buildHomeForYou;
    public final LoadingState homeForYouDisplayRecommendationsState;
    public final LoadingState homeFollowedGenresState;
    public final ObservableState homeGenrePreferencesState;
    public final LoadingState homeScoreRankedState;
    public final FlowSource loadScoreRankedItems;
    public final LoadingState homeConsolidationActiveState;
    /**
     * Its current value decides whether the cine section is added at all, and the state object
     * itself is then handed to the cine row.
     */
    public final LoadingState homeConsolidationProposalsState;
    /**
     * Each source below feeds one row, and names do not match keys: this one feeds cine,
     * continueWatchingTvItemsFlow feeds newest_movies, continueWatchingItemsFlow feeds
     * newest_series, buildRecommendations feeds trending, homeColdStartRecommendationsItemsFlow
     * feeds popular, homeForYouConsolidationPicksItemsFlow feeds series, specialsItemsFlow feeds
     * specials, recentlyWatchedItemsFlow feeds recently_watched, and the remaining five all feed
     * categories.
     */
    public final ItemsSource recommendationsItemsFlow;
    public final ItemsSource continueWatchingTvItemsFlow;
    public final ItemsSource continueWatchingItemsFlow;
    public final ItemsSource buildRecommendations;
    public final ItemsSource homeColdStartRecommendationsItemsFlow;
    public final ItemsSource homeForYouConsolidationPicksItemsFlow;
    public final ItemsSource homeForYouSeriesPicksItemsFlow;
    public final ItemsSource homeColdStartPicksItemsFlow;
    public final ItemsSource awardSpecialsItemsFlow;
    public final ItemsSource continueWatchingEntriesFlow;
    public final ItemsSource recommendationsTvItemsFlow;
    public final ItemsSource specialsItemsFlow;
    /**
     * Used only by the specials row, together with specialsItemsFlow.
     */
    public final ObservableState specialsState;
    public final ItemsSource recentlyWatchedItemsFlow;

    /**
     * Only copies each argument into the field of the same name; nothing is checked or read here,
     * so the order of these many same-typed parameters is the one place a swapped argument could
     * go unnoticed.
     */
    public HomeSectionsBuilder(List<String> sectionKeys, boolean resumeEnabled, boolean forYouEnabled, ProfileStore profileStore, ItemNavigator itemNavigator, PageConfig pageConfig, String region, long titleNavVersion, ScrollableListState resumeList, ItemsSource resumeItemsFlow, LoadingState continueWatchingItemsState, LoadingState continueWatchingEntriesState, SectionRenderer buildContinueWatchingItems, LoadingState favoritesItemsState, LoadingState awardSpecialsState, LoadingState seriesRecommendationsState, FlowSource loadSeriesRecommendations, LoadingState homeColdStartRecommendationsState, ScrollableListState forYouList, ItemsSource forYouItemsFlow, ActionHandler titleProgressEpisodesFlow, SectionRenderer buildHomeForYou, LoadingState homeForYouDisplayRecommendationsState, LoadingState homeFollowedGenresState, LoadingState homeGenrePreferencesState, LoadingState homeScoreRankedState, FlowSource loadScoreRankedItems, LoadingState homeConsolidationActiveState, LoadingState homeConsolidationProposalsState, ItemsSource recommendationsItemsFlow, ItemsSource continueWatchingTvItemsFlow, ItemsSource continueWatchingItemsFlow, ItemsSource buildRecommendations, ItemsSource homeColdStartRecommendationsItemsFlow, ItemsSource homeForYouConsolidationPicksItemsFlow, ItemsSource homeForYouSeriesPicksItemsFlow, ItemsSource homeColdStartPicksItemsFlow, ItemsSource awardSpecialsItemsFlow, ItemsSource continueWatchingEntriesFlow, ItemsSource recommendationsTvItemsFlow, ItemsSource specialsItemsFlow, LoadingState specialsState, ItemsSource recentlyWatchedItemsFlow) {
        this.sectionKeys = sectionKeys;
        this.resumeEnabled = resumeEnabled;
        this.forYouEnabled = forYouEnabled;
        this.profileStore = profileStore;
        this.itemNavigator = itemNavigator;
        this.pageConfig = pageConfig;
        this.region = region;
        this.titleNavVersion = titleNavVersion;
        this.resumeList = resumeList;
        this.resumeItemsFlow = resumeItemsFlow;
        this.continueWatchingItemsState = continueWatchingItemsState;
        this.continueWatchingEntriesState = continueWatchingEntriesState;
        this.buildContinueWatchingItems = buildContinueWatchingItems;
        this.favoritesItemsState = favoritesItemsState;
        this.awardSpecialsState = awardSpecialsState;
        this.seriesRecommendationsState = seriesRecommendationsState;
        this.loadSeriesRecommendations = loadSeriesRecommendations;
        this.homeColdStartRecommendationsState = homeColdStartRecommendationsState;
        this.forYouList = forYouList;
        this.forYouItemsFlow = forYouItemsFlow;
        this.titleProgressEpisodesFlow = titleProgressEpisodesFlow;
        this.buildHomeForYou = buildHomeForYou;
        this.homeForYouDisplayRecommendationsState = homeForYouDisplayRecommendationsState;
        this.homeFollowedGenresState = homeFollowedGenresState;
        this.homeGenrePreferencesState = homeGenrePreferencesState;
        this.homeScoreRankedState = homeScoreRankedState;
        this.loadScoreRankedItems = loadScoreRankedItems;
        this.homeConsolidationActiveState = homeConsolidationActiveState;
        this.homeConsolidationProposalsState = homeConsolidationProposalsState;
        this.recommendationsItemsFlow = recommendationsItemsFlow;
        this.continueWatchingTvItemsFlow = continueWatchingTvItemsFlow;
        this.continueWatchingItemsFlow = continueWatchingItemsFlow;
        this.buildRecommendations = buildRecommendations;
        this.homeColdStartRecommendationsItemsFlow = homeColdStartRecommendationsItemsFlow;
        this.homeForYouConsolidationPicksItemsFlow = homeForYouConsolidationPicksItemsFlow;
        this.homeForYouSeriesPicksItemsFlow = homeForYouSeriesPicksItemsFlow;
        this.homeColdStartPicksItemsFlow = homeColdStartPicksItemsFlow;
        this.awardSpecialsItemsFlow = awardSpecialsItemsFlow;
        this.continueWatchingEntriesFlow = continueWatchingEntriesFlow;
        this.recommendationsTvItemsFlow = recommendationsTvItemsFlow;
        this.specialsItemsFlow = specialsItemsFlow;
        this.specialsState = specialsState;
        this.recentlyWatchedItemsFlow = recentlyWatchedItemsFlow;
    }

    /**
     * May be called repeatedly; it reads the fields without changing them, so each call rebuilds
     * the sections from the current keys and states.
     */
    @Override
    public final Object invoke(Object obj) {
        // The argument must be a SectionContext; any other type makes this cast throw
        // ClassCastException before anything is added.
        SectionContext sectionContext = (SectionContext) obj;
        // The leading item is always added first, so it appears even when sectionKeys is empty or
        // holds only unknown keys.
        SectionContext.addItemDefault(sectionContext, null, HomeSectionLambdas.leadingItem, 3);
        // Emits the configured home sections in the order of the keys
        for (String key : this.sectionKeys) {
            // Dispatches on the key's hash code and then confirms with equals in each case, so a
            // different string that happens to share a hash falls through to break and adds
            // nothing.
            switch (key.hashCode()) {
                case -2132879654:
                    if (!key.equals("specials")) {
                        break;
                    } else {
                        // Specials, cine and categories are the only keys that add a header,
                        // always added before their row.
                        sectionContext.addEntry(SectionKeys.sectionKey(key, "header"), "home_specials_header", HomeSectionLambdas.specialsHeader);
                        String rowKey = SectionKeys.sectionKey(key, "row");
                        // The only content built from specialsItemsFlow and specialsState.
                        SpecialsRowContent specialsContent = new SpecialsRowContent(this.itemNavigator, this.titleNavVersion, this.titleProgressEpisodesFlow, this.specialsItemsFlow, this.homeFollowedGenresState, this.specialsState);
                        // The row is keyed by sectionKey(key, "row"), which is kept apart from the
                        // header key so the two entries stay distinct.
                        sectionContext.addEntry(rowKey, "home_specials_row", new SectionRow(-1940453146, true, specialsContent));
                        break;
                    }
                case -934426579:
                    // Resume is emitted only when the key matches and resumeEnabled is true. With
                    // the flag off, the key is ignored and nothing is added for it.
                    if (!key.equals("resume") || !this.resumeEnabled) {
                        break;
                    } else {
                        // Unlike most rows, this key takes the suffix "resume" instead of "row",
                        // and no header entry is added for it.
                        String rowKey = SectionKeys.sectionKey(key, "resume");
                        // The only section given pageConfig and region; it also receives the two
                        // continue-watching states it shares with For You.
                        SectionSource resumeContent = new SectionSource(this.profileStore, this.itemNavigator, this.pageConfig, this.region, this.titleNavVersion, this.resumeList, this.resumeItemsFlow, this.continueWatchingItemsState, this.continueWatchingEntriesState, this.buildContinueWatchingItems, this.favoritesItemsState, this.awardSpecialsState, this.seriesRecommendationsState, this.loadSeriesRecommendations, this.homeColdStartRecommendationsState);
                        sectionContext.addEntry(rowKey, "home_resume_section", new SectionRow(-1673467517, true, resumeContent));
                        break;
                    }
                case -905838985:
                    if (!key.equals("series")) {
                        break;
                    } else {
                        String rowKey = SectionKeys.sectionKey(key, "row");
                        // Each of the six ItemsRowContent sections passes a different trailing
                        // int: series 5, popular 4, trending 3, newest_series 2, newest_movies 1
                        // and recently_watched 0.
                        ItemsRowContent rowContent = new ItemsRowContent(this.itemNavigator, this.homeForYouConsolidationPicksItemsFlow, this.titleProgressEpisodesFlow, this.titleNavVersion, this.homeFollowedGenresState, 5);
                        sectionContext.addEntry(rowKey, "home_series_section", new SectionRow(1401433659, true, rowContent));
                        break;
                    }
                case -677837911:
                    // For You follows the same rule as resume: no entry is added unless
                    // forYouEnabled is true.
                    if (!key.equals("for_you") || !this.forYouEnabled) {
                        break;
                    } else {
                        // Uses the suffix "for_you" rather than "row", matching the resume
                        // pattern, and also gets no header.
                        String rowKey = SectionKeys.sectionKey(key, "for_you");
                        // This argument list differs from the resume one in both order and
                        // contents, including titleProgressEpisodesFlow and
                        // homeFollowedGenresState, which resume does not receive.
                        SectionSource forYouContent = new SectionSource(this.itemNavigator, this.forYouList, this.forYouItemsFlow, this.continueWatchingItemsState, this.profileStore, this.continueWatchingEntriesState, this.titleProgressEpisodesFlow, this.titleNavVersion, this.buildHomeForYou, this.homeForYouDisplayRecommendationsState, this.homeFollowedGenresState, this.homeGenrePreferencesState, this.homeScoreRankedState, this.loadScoreRankedItems, this.homeConsolidationActiveState);
                        sectionContext.addEntry(rowKey, "home_for_you_section", new SectionRow(-1181620422, true, forYouContent));
                        break;
                    }
                case -393940263:
                    if (!key.equals("popular")) {
                        break;
                    } else {
                        String rowKey = SectionKeys.sectionKey(key, "row");
                        ItemsRowContent rowContent = new ItemsRowContent(this.itemNavigator, this.homeColdStartRecommendationsItemsFlow, this.titleProgressEpisodesFlow, this.titleNavVersion, this.homeFollowedGenresState, 4);
                        sectionContext.addEntry(rowKey, "home_popular_section", new SectionRow(-62204358, true, rowContent));
                        break;
                    }
                case 3053725:
                    if (!key.equals("cine")) {
                        break;
                    } else {
                        // The proposals value is read here, once per invoke, and must be a List; a
                        // null value would throw NullPointerException at isEmpty.
                        LoadingState cineState = this.homeConsolidationProposalsState;
                        // When the list is empty neither header nor row is added, so the cine
                        // section appears only on a later invoke that finds items; for example, an
                        // empty list yields zero entries for this key, and one proposal yields
                        // two.
                        if (!((List) cineState.getValue()).isEmpty()) {
                            sectionContext.addEntry(SectionKeys.sectionKey(key, "header"), "home_cine_header", HomeSectionLambdas.cineHeader);
                            String rowKey = SectionKeys.sectionKey(key, "row");
                            // Receives the state object rather than the list just checked, and no
                            // itemNavigator, unlike the other row contents.
                            CineRowContent cineContent = new CineRowContent(this.recommendationsItemsFlow, this.titleProgressEpisodesFlow, this.titleNavVersion, cineState, this.homeFollowedGenresState);
                            sectionContext.addEntry(rowKey, "home_cine_row", new SectionRow(-1838093660, true, cineContent));
                        }
                        break;
                    }
                case 301138327:
                    if (!key.equals("recently_watched")) {
                        break;
                    } else {
                        String rowKey = SectionKeys.sectionKey(key, "row");
                        // Built like the other ItemsRowContent rows, differing only in its item
                        // source and its trailing 0.
                        ItemsRowContent rowContent = new ItemsRowContent(this.itemNavigator, this.recentlyWatchedItemsFlow, this.titleProgressEpisodesFlow, this.titleNavVersion, this.homeFollowedGenresState, 0);
                        sectionContext.addEntry(rowKey, "home_recently_watched_section", new SectionRow(-597777483, true, rowContent));
                        break;
                    }
                case 724933052:
                    if (!key.equals("newest_movies")) {
                        break;
                    } else {
                        String rowKey = SectionKeys.sectionKey(key, "row");
                        ItemsRowContent rowContent = new ItemsRowContent(this.itemNavigator, this.continueWatchingTvItemsFlow, this.titleProgressEpisodesFlow, this.titleNavVersion, this.homeFollowedGenresState, 1);
                        sectionContext.addEntry(rowKey, "home_newest_movies_section", new SectionRow(-158151113, true, rowContent));
                        break;
                    }
                case 887353584:
                    if (!key.equals("newest_series")) {
                        break;
                    } else {
                        String rowKey = SectionKeys.sectionKey(key, "row");
                        ItemsRowContent rowContent = new ItemsRowContent(this.itemNavigator, this.continueWatchingItemsFlow, this.titleProgressEpisodesFlow, this.titleNavVersion, this.homeFollowedGenresState, 2);
                        sectionContext.addEntry(rowKey, "home_newest_series_section", new SectionRow(1305486904, true, rowContent));
                        break;
                    }
                case 1296516636:
                    if (!key.equals("categories")) {
                        break;
                    } else {
                        sectionContext.addEntry(SectionKeys.sectionKey(key, "header"), "home_categories_header", HomeSectionLambdas.categoriesHeader);
                        String rowKey = SectionKeys.sectionKey(key, "row");
                        // The only content fed by more than one item source: five sources, with
                        // titleNavVersion placed before titleProgressEpisodesFlow here, unlike the
                        // ItemsRowContent calls.
                        CategoriesRowContent categoriesContent = new CategoriesRowContent(this.itemNavigator, this.homeForYouSeriesPicksItemsFlow, this.homeColdStartPicksItemsFlow, this.awardSpecialsItemsFlow, this.continueWatchingEntriesFlow, this.recommendationsTvItemsFlow, this.titleNavVersion, this.titleProgressEpisodesFlow, this.homeFollowedGenresState);
                        sectionContext.addEntry(rowKey, "home_categories_row", new SectionRow(890876133, true, categoriesContent));
                        break;
                    }
                case 1394955557:
                    if (!key.equals("trending")) {
                        break;
                    } else {
                        String rowKey = SectionKeys.sectionKey(key, "row");
                        ItemsRowContent rowContent = new ItemsRowContent(this.itemNavigator, this.buildRecommendations, this.titleProgressEpisodesFlow, this.titleNavVersion, this.homeFollowedGenresState, 3);
                        sectionContext.addEntry(rowKey, "home_trending_section", new SectionRow(-1525842375, true, rowContent));
                        break;
                    }
                // Reached by any key whose hash matches no case; such keys are skipped without
                // error.
                default:
                    break;
            }
        }
        // Always returns the same UnitResult.INSTANCE; the result of a call is the set of entries
        // added to sectionContext.
        return UnitResult.INSTANCE;
    }
}
