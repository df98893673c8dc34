/*
 * Wanders a point inside a box with a 60-unit margin until the coroutine is cancelled, about every
 * 16 ms. Each step jitters the heading, moves 4 units, reflects off edges and packs the point into
 * one Long. It then pushes the point onto the front of the trail.
 */
package unnamed

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import kotlin.random.Random
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/** Moves a point through 2D space, bouncing off edges, and records a history trail. */
class BouncingTrail(
    private val width: Float,
    private val height: Float,
    private val trail: MutableList<PackedPoint>,
    private val heading: MutableFloatState,
    private val position: MutableState<PackedPoint>
) {
    suspend fun run() {
        while (currentCoroutineContext().isActive) {
            val angle = heading.floatValue
            // Random jitter in [-4, 4) degrees.
            val offset = (Random.nextFloat() - 0.5f) * 8.0f
            heading.floatValue = angle + offset

            val rad = Math.toRadians(heading.floatValue.toDouble())
            // X is stored as float bits in the high 32 bits, Y in the low 32.
            val currentX = Float.fromBits((position.value.packed shr 32).toInt())
            val currentY = Float.fromBits((position.value.packed and 0xFFFFFFFFL).toInt())
            val dx = (Math.cos(rad) * 4.0).toFloat()
            val dy = (Math.sin(rad) * 4.0).toFloat()
            var newX = currentX + dx
            var newY = currentY + dy
            // Mirroring turns heading 30 into 150, and X stays where it was for this step.
            if (newX < 60f || newX > width - 60f) {
                heading.floatValue = 180f - heading.floatValue
                newX = Float.fromBits((position.value.packed shr 32).toInt())
            }
            if (newY < 60f || newY > height - 60f) {
                // Negating the heading reflects vertical motion, and Y stays where it was.
                heading.floatValue = -heading.floatValue
                newY = Float.fromBits((position.value.packed and 0xFFFFFFFFL).toInt())
            }

            val packed = (newX.toRawBits().toLong() shl 32) or
                (newY.toRawBits().toLong() and 0xFFFFFFFFL)
            position.value = PackedPoint(packed)

            val packedPos = position.value.packed
            trail.add(0, PackedPoint(packedPos))
            // Keeps the newest 150 points and drops the oldest from the end.
            if (trail.size > 150) {
                trail.removeAt(trail.size - 1)
            }

            delay(16L)
        }
    }
}
