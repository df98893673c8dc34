package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Rect
import androidx.paging.PagingConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/** Served types under the names the home files use for them. */
typealias kh0 = CoroutineScope
typealias tw2 = MutableState<Boolean>
typealias la1 = FocusRequester
typealias n71 = FlowCollector<Any?>
typealias dw3 = Rect
typealias PageSettings = PagingConfig
typealias ValueCollector = FlowCollector<Any?>
