/*
 * Turns each NotificationSettingsUiEvent from the Compose screen into a call on the fragment's
 * view model or into a navigation step. Because the class is a function type, an instance can be
 * passed directly as the screen's event callback.
 */
package de.galronia.app.account.notificationsettings

import android.content.Context
import de.galronia.app.account.notificationsettings.model.NotificationSettingsUiEvent
import androidx.navigation.fragment.findNavController
import app.settings.AppSettingsNavigator

class NotificationSettingsEventHandler(
    private val fragment: NotificationSettingsFragment,
    private val context: Context,
) : (NotificationSettingsUiEvent) -> Unit {
    override fun invoke(event: NotificationSettingsUiEvent): Unit = with(fragment.viewModel) {
        when (event) {
            NotificationSettingsUiEvent.Reload -> getInitialWishlistNotificationStatus()
            NotificationSettingsUiEvent.Disabled -> onWishlistNotificationPermissionToggled(isEnabled = false)
            NotificationSettingsUiEvent.Enabled -> onWishlistNotificationPermissionToggled(isEnabled = true)
            NotificationSettingsUiEvent.NavigateBack -> fragment.findNavController().navigateUp()
            // The redirect flag is requested before the app is left, so when onResume later
            // reports the permission, the view model can treat the change as made in settings and
            // track it.
            NotificationSettingsUiEvent.OpenApplicationSettings -> {
                setIsUserRedirectedToNotificationSettings(isUserRedirected = true)
                AppSettingsNavigator.open(context)
            }
        }
    }
}
