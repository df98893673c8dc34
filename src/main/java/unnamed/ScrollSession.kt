package unnamed

/** A scroll running on [logic]'s target; scroll steps are dispatched through it. */
class ScrollSession(val logic: ScrollLogic)
