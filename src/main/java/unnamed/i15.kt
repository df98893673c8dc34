package unnamed

import androidx.compose.ui.geometry.Rect

/** Bring-into-view requests to nodes. */
object i15 {
    /** Has [node] bring the area that [bounds] gives into view; no area, nothing to do. */
    suspend fun z(node: xv, bounds: () -> Rect?) {
        node.bringIntoView(bounds() ?: return)
    }
}
