package app.callbacks2

import android.view.ViewConfiguration

/** Holds a [ViewConfiguration]. */
class ViewConfigHolder(@JvmField val viewConfiguration: ViewConfiguration)
