package unnamed

import androidx.compose.ui.geometry.Rect

class TaskGroup {
    val children: ChildVector<BringIntoViewNode> = ChildVector(arrayOfNulls(16))

    suspend fun runAll(bounds: Rect) {
        val array = children.content
        val size = children.size
        // Only the first `size` slots of the backing array are in use.
        for (i in 0 until size) {
            val item = array[i] as BringIntoViewNode
            BringIntoViewRequests.send(item) { bounds }
        }
    }
}
