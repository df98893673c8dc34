package unnamed

import androidx.compose.ui.geometry.Rect

/** A child node that can bring an area of itself into view. */
fun interface BringIntoViewNode {
    suspend fun bringIntoView(bounds: Rect)
}
