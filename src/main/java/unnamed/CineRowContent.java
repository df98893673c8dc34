package unnamed;

/** What the cine row of the home list is built from; proposals holds the listed proposals. */
public final class CineRowContent {

    public final ItemsSource items;
    public final ActionHandler actions;
    public final long titleNavVersion;
    public final LoadingState proposals;
    public final LoadingState followedGenres;

    public CineRowContent(ItemsSource items, ActionHandler actions, long titleNavVersion, LoadingState proposals, LoadingState followedGenres) {
        this.items = items;
        this.actions = actions;
        this.titleNavVersion = titleNavVersion;
        this.proposals = proposals;
        this.followedGenres = followedGenres;
    }
}
