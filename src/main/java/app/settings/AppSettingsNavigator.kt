package app.settings

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/** Opens the app's system settings and sends the app's own broadcasts (only to this package). */
object AppSettingsNavigator {

    fun open(context: Context) {
        context.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    fun sendBroadcast(context: Context, intent: Intent) {
        context.sendBroadcast(intent.setPackage(context.packageName))
    }

    /** A player's navigation event for the main screen, which listens with the action's receiver. */
    fun navigate(context: Context, intent: Intent) = sendBroadcast(context, intent)
}
