package unnamed

import android.view.ViewConfiguration

/** Hands the wheel handler the view configuration that gives its scroll factors. */
class ViewConfigurationHolder(val viewConfiguration: ViewConfiguration)
