/*
 * Holds the six inputs the specials row of the home list needs. Each is a final field that the
 * constructor sets once, and the class does no work of its own.
 */
package unnamed;

/** What the specials row of the home list is built from. */
public final class SpecialsRowContent {

    public final ItemNavigator navigator;
    public final long titleNavVersion;
    public final ActionHandler actions;
    public final ItemsSource items;
    public final LoadingState followedGenres;
    /**
     * Unlike followedGenres, this input is an ObservableState rather than a LoadingState.
     */
    public final ObservableState specials;

    public SpecialsRowContent(ItemNavigator navigator, long titleNavVersion, ActionHandler actions, ItemsSource items, LoadingState followedGenres, ObservableState specials) {
        this.navigator = navigator;
        this.titleNavVersion = titleNavVersion;
        this.actions = actions;
        this.items = items;
        this.followedGenres = followedGenres;
        this.specials = specials;
    }
}
