/*
 * Hosts the notification settings Compose screen. The view model comes from Koin, its uiState is
 * collected into the screen, and screen events go through NotificationSettingsEventHandler. On
 * each resume the fragment records a screen view and reports the general notification permission.
 */
package de.galronia.app.account.notificationsettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.fragment.app.Fragment
import app.compose.view.ComposeViewUtils.composeView
import org.koin.androidx.viewmodel.ext.android.viewModel
import notification.hasNotificationPermission

class NotificationSettingsFragment : Fragment() {
    val viewModel: NotificationSettingsViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = composeView(this) {
        val uiState by viewModel.uiState.collectAsState()

        NotificationSettingsScreen(
            uiState = uiState,
            onUiEvent = NotificationSettingsEventHandler(this@NotificationSettingsFragment, requireContext()),
        )
    }

    override fun onResume() {
        super.onResume()
        viewModel.trackScreen()
        // Runs on every resume, including the return from system settings, so the general toggle
        // follows the current OS permission.
        viewModel.onGeneralNotificationPermissionToggled(requireContext().hasNotificationPermission())
    }
}
