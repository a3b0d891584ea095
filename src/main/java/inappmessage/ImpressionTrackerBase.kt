package inappmessage

import app.data.database.DeferredProvider
import app.factory.InstallStatusProvider

abstract class ImpressionTrackerBase {
    /**
     * Registers or unregisters impression tracking; events go to listener.
     */
    abstract fun setEnabled(enabled: Boolean, listener: InstallStatusProvider, screenNameBlock: DeferredProvider)
}
