/*
 * Declares the switch that turns impression tracking on or off.
 */
package inappmessage

import de.galronia.app.data.tracking.common.model.TrackingEvent

abstract class ImpressionTrackerBase {
    abstract fun setEnabled(enabled: Boolean, listener: (TrackingEvent) -> Unit, screenNameBlock: () -> String)
}
