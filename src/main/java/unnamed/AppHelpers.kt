package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// The standard-library and coroutine calls that the hand-written coroutine bodies (PlaybackLoader) make, and the
// state names of the app area.

typealias SelectionIndex = FlowSource
typealias MutationPriority = ScrollPriority
typealias Resumable = Continuation<Any?>?
typealias OneArgFunction = (Any?) -> Any?
typealias TwoArgFunction = (Any?, Any?) -> Any?
typealias ThreeArgFunction = (Any?, Any?, Any?) -> Any?
typealias UnitValue = UnitResult

object SuspendMarker { val COROUTINE_SUSPENDED: Any get() = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED }
object ResultChecks { fun throwOnFailure(result: Any?) { if (result is FailedResult) throw result.cause } }
object Errors { fun illegalState(message: String): Nothing = throw IllegalStateException(message) }
// A call typed Nothing that returns: the compiler follows it with throw KotlinNothingValueException().
@Suppress("UNCHECKED_CAST")
object Failures { fun nothingValue(): Nothing = (listOf(Unit) as List<Nothing>).first() }
object WhenFailures { fun noBranch(): Nothing = throw NoWhenBranchMatchedException() }
object Checks { fun areEqual(a: Any?, b: Any?): Boolean = a == b }
object ListHelpers { fun first(list: List<*>): Any? = list.first() }
object ListAccess { fun <T> firstOrNull(list: List<T>): T? = list.firstOrNull() }
object ListBuilders { fun <T> listOf(element: T): List<T> = kotlin.collections.listOf(element) }
object IterableHelpers { fun collectionSizeOrDefault(items: Iterable<*>, default: Int) = if (items is Collection<*>) items.size else default }
object MapBuilders { fun <K, V> mapOf(vararg pairs: Pair<K, V>): Map<K, V> = kotlin.collections.mapOf(*pairs) }
object Texts { fun isBlank(text: CharSequence) = text.isBlank() }
object TextJoin { fun appendNumberSuffix(builder: StringBuilder, number: Int, suffix: String) = builder.append(number).append(suffix).toString() }
object TextClose { fun appendTextChar(builder: StringBuilder, text: String, end: Char) = builder.append(text).append(end).toString() }
object TextWrap { fun wrapNumber(number: Int, prefix: String, suffix: String) = "$prefix$number$suffix" }
object StateHelpers { fun setBoolean(state: LoadingState, value: Boolean) { state.value = value } }

/** Flow collection for callers that pass their continuation. */
object StateFlowSource {
    fun <T> collect(flow: Flow<T>, collector: FlowCollector<T>, cont: Continuation<Any?>): Any? =
        (suspend { flow.collect(collector) }).startCoroutineUninterceptedOrReturn(cont)
}
