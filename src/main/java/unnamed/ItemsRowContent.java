package unnamed;

/**
 * What a plain item row of the home list is built from; rowKind: 0 recently watched, 1 newest
 * movies, 2 newest series, 3 trending, 4 popular, 5 series.
 */
public final class ItemsRowContent {

    public final ItemNavigator navigator;
    public final ItemsSource items;
    public final ActionHandler actions;
    public final long titleNavVersion;
    public final LoadingState followedGenres;
    /**
     * Only 0 to 5 are listed above.
     */
    public final int rowKind;

    /**
     * Stores the arguments as given, with no check on rowKind's range.
     */
    public ItemsRowContent(ItemNavigator navigator, ItemsSource items, ActionHandler actions, long titleNavVersion, LoadingState followedGenres, int rowKind) {
        this.navigator = navigator;
        this.items = items;
        this.actions = actions;
        this.titleNavVersion = titleNavVersion;
        this.followedGenres = followedGenres;
        this.rowKind = rowKind;
    }
}
