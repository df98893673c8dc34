package unnamed

/** Bring-into-view requests to nodes. */
object i15 {
    /** Has [node] bring the area that [bounds] gives into view; no area, nothing to do. */
    suspend fun z(node: xv, bounds: () -> dw3?) {
        node.bringIntoView(bounds() ?: return)
    }
}
