package unnamed;

/** The fixed entries of the home list: the leading item and the section headers. */
public final class HomeSectionLambdas {

    /**
     * Shared singletons, built once when the class loads.
     */
    public static final SectionRow leadingItem = new SectionRow(0, false, "leading");
    public static final SectionRow specialsHeader = new SectionRow(1, false, "specials");
    public static final SectionRow cineHeader = new SectionRow(2, false, "cine");
    public static final SectionRow categoriesHeader = new SectionRow(3, false, "categories");

    private HomeSectionLambdas() {
    }
}
