/*
 * Bundles the inputs of one of two home-list sections into a single record. Each constructor
 * stores its fifteen arguments in values, in parameter order, and sets section to the name of the
 * section it serves. A reader must check section before it casts values by index.
 */
package unnamed;

/** What the resume or the for-you section of the home list is built from, in argument order. */
public final class SectionSource {

    /** "resume" or "for_you": which of the two constructors built it. */
    public final String section;
    /**
     * The same index means different things for the two kinds. For example, the navigator sits at
     * index 0 for for_you but at index 1 for resume.
     */
    public final Object[] values;

    public SectionSource(ProfileStore profileStore, ItemNavigator navigator, PageConfig pageConfig, String region, long titleNavVersion, ScrollableListState list, ItemsSource items, LoadingState watchingItems, LoadingState watchingEntries, SectionRenderer buildItems, LoadingState favorites, LoadingState awardSpecials, LoadingState seriesRecommendations, FlowSource seriesIndex, LoadingState coldStart) {
        this.section = "resume";
        // The long titleNavVersion is boxed to a Long when it goes into the Object array.
        this.values = new Object[] {profileStore, navigator, pageConfig, region, titleNavVersion, list, items, watchingItems, watchingEntries, buildItems, favorites, awardSpecials, seriesRecommendations, seriesIndex, coldStart};
    }

    public SectionSource(ItemNavigator navigator, ScrollableListState list, ItemsSource items, LoadingState watchingItems, ProfileStore profileStore, LoadingState watchingEntries, ActionHandler actions, long titleNavVersion, SectionRenderer buildForYou, LoadingState displayRecommendations, LoadingState followedGenres, ObservableState genrePreferences, LoadingState scoreRanked, FlowSource scoreRankedIndex, LoadingState consolidationActive) {
        this.section = "for_you";
        // Here titleNavVersion lands at index 7, not at index 4 as in the resume record.
        this.values = new Object[] {navigator, list, items, watchingItems, profileStore, watchingEntries, actions, titleNavVersion, buildForYou, displayRecommendations, followedGenres, genrePreferences, scoreRanked, scoreRankedIndex, consolidationActive};
    }
}
