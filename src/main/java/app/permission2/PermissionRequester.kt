/*
 * Asks for notification permission through an implementer-provided launcher on API 33 and up; on
 * older versions it opens the app settings and reports a denial.
 */
package app.permission2

import android.content.Context
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import app.settings.AppSettingsNavigator

interface PermissionRequester {

    fun getPermissionLauncher(): ActivityResultLauncher<String>

    fun requestNotificationPermission(context: Context) {
        if (Build.VERSION.SDK_INT >= 33) {
            getPermissionLauncher().launch("android.permission.POST_NOTIFICATIONS")
        } else {
            // With the default of true, older versions always go to settings and then call
            // onPermissionDenied.
            if (shouldShowRationale()) {
                AppSettingsNavigator.open(context)
                onPermissionDenied()
            }
        }
    }

    fun shouldShowRationale(): Boolean = true

    fun onPermissionDenied()
}
