/*
 * Receives the share chooser's result and passes the picked component to a shared callback. Any
 * failure to read it is logged, not thrown.
 */
package de.galronia.app.zenvivel.creatorprofile

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import logging.Logger

class StreamAndCreatorShareBroadcastReceiver : BroadcastReceiver() {

    companion object {
        /**
         * This is one static slot shared by all receiver instances. While it is null, the
         * component is read and then dropped.
         */
        var componentCallback: ((ComponentName) -> Unit)? = null
    }

    override fun onReceive(context: Context, intent: Intent) {
        runCatching {
            // The typed overload is used only above TIRAMISU. TIRAMISU itself and lower versions
            // take the deprecated path.
            val componentName = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(
                    Intent.EXTRA_CHOSEN_COMPONENT,
                    ComponentName::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<ComponentName>(Intent.EXTRA_CHOSEN_COMPONENT)
            }

            // A missing extra throws here. onFailure then logs it, and the callback is not called.
            val notNullComponentName = componentName
                ?: throw IllegalArgumentException("Component name cannot be null.")

            componentCallback?.invoke(notNullComponentName)
        }.onFailure {
            Logger.e(it, "Couldn't get application name from intent.")
        }
    }
}
