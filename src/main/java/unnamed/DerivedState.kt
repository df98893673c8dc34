package unnamed

import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf

/** A state computed from other states, recomputed when they change. */
class DerivedState(calculation: () -> Any?) : State<Any?> by derivedStateOf(calculation)
