/*
 * Handles the broadcast that reports which app the user chose to share with and passes that
 * component to a callback held in shared companion state. Every step runs inside a runCatching
 * chain, so any failure is logged rather than thrown.
 */
package de.galronia.app.zenvivel.feed.post

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import logging.Logger2

class PostShareBroadcastReceiver : BroadcastReceiver() {

    companion object {
        /**
         * The callback must be set before the broadcast arrives; while it is null, the chosen
         * component is dropped.
         */
        var chosenComponentCallback: ((ComponentName) -> Unit)? = null
        var appName: String? = null
    }

    override fun onReceive(context: Context, intent: Intent) {
        kotlin.runCatching {
            // Above API 33, the typed getParcelableExtra overload is used.
            if (Build.VERSION.SDK_INT > 33) {
                intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName::class.java)
            } else {
                intent.getParcelableExtra<ComponentName?>(Intent.EXTRA_CHOSEN_COMPONENT)
            }
        }.mapCatching {
            // A missing extra turns into a failure, so the callback is skipped.
            it ?: throw IllegalArgumentException("Component name cannot be null.")
        }.mapCatching { componentName ->
            chosenComponentCallback?.let { callback -> callback.invoke(componentName) }
        }.onFailure { t ->
            Logger2.instance.e(t, "Couldn't get application name from intent.")
        }
    }
}
