package unnamed

import androidx.compose.ui.geometry.Rect

/** Bring-into-view requests to nodes. */
object BringIntoViewRequests {
    /** Has [node] bring the area that [bounds] gives into view; no area, nothing to do. */
    suspend fun send(node: BringIntoViewNode, bounds: () -> Rect?) {
        node.bringIntoView(bounds() ?: return)
    }
}
