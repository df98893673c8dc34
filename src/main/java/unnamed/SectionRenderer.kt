package unnamed

/** Content of the home list that turns what it is given (a SectionContext, an item) into a result. */
interface SectionRenderer : (Any?) -> Any?
