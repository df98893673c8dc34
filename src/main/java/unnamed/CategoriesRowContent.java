package unnamed;

/** What the categories row of the home list is built from: five item sources in a fixed order. */
public final class CategoriesRowContent {

    public final ItemNavigator navigator;
    public final ItemsSource[] sources;
    public final long titleNavVersion;
    public final ActionHandler actions;
    public final LoadingState followedGenres;

    public CategoriesRowContent(ItemNavigator navigator, ItemsSource first, ItemsSource second, ItemsSource third, ItemsSource fourth, ItemsSource fifth, long titleNavVersion, ActionHandler actions, LoadingState followedGenres) {
        this.navigator = navigator;
        this.sources = new ItemsSource[] {first, second, third, fourth, fifth};
        this.titleNavVersion = titleNavVersion;
        this.actions = actions;
        this.followedGenres = followedGenres;
    }
}
