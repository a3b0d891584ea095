package permission

import android.content.Context
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import app.settings.AppSettingsNavigator
import notification.hasNotificationPermission

/**
 * A screen that asks for the notification permission (used by StreamsFeedFragment):
 * from API 33 through the runtime request, below that (or when the screen asks not to request) by
 * opening the app's settings, after which [onNavigatedToAppSettings] runs.
 */
interface NotificationPermissionHandler {

    fun permissionLauncher(): ActivityResultLauncher<String>

    fun shouldRequestNotificationPermission(): Boolean

    fun onNavigatedToAppSettings()

    fun requestNotificationPermissionOrGoToSettings(context: Context) {
        if (Build.VERSION.SDK_INT >= 33 && shouldRequestNotificationPermission() && !context.hasNotificationPermission()) {
            permissionLauncher().launch("android.permission.POST_NOTIFICATIONS")
        } else {
            AppSettingsNavigator.open(context)
            onNavigatedToAppSettings()
        }
    }
}
