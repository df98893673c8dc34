package unnamed

import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusTarget
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.Layout

/** A focus target laid out in a Compose scene: its [requester] takes focus, and [focused] tells when it has it. */
class FocusScene {
    val requester = FocusRequester()
    var focused = false

    /**
     * Rendering once attaches [requester] to a focus target, so requests from tests can actually
     * take focus.
     */
    init {
        ImageComposeScene(1, 1) {
            Layout(Modifier.onFocusChanged { focused = it.isFocused }.focusRequester(requester).focusTarget()) { _, _ -> layout(0, 0) {} }
        }.render()
    }
}
