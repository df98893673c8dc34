package unnamed

import androidx.compose.ui.geometry.Rect

class TaskGroup {
    val children: ww2<xv> = ww2(arrayOfNulls(16))

    suspend fun runAll(context: Rect) {
        val array = children.m
        val size = children.o
        // Only the first o slots of the backing array are in use.
        for (i in 0 until size) {
            val item = array[i] as xv
            val task = { context }
            i15.z(item, task)
        }
    }
}
