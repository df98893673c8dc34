package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/** The first value of a preference flow: kotlinx's first(). */
suspend fun <T> Flow<T>.firstValue(): T = first()
