/*
 * User actions and requests on the notification settings screen, as a closed set that a when can
 * match exhaustively.
 */
package de.galronia.app.account.notificationsettings.model

sealed class NotificationSettingsUiEvent {

    data object Reload : NotificationSettingsUiEvent()

    data object Disabled : NotificationSettingsUiEvent()

    data object Enabled : NotificationSettingsUiEvent()

    data object OpenApplicationSettings : NotificationSettingsUiEvent()

    data object NavigateBack : NotificationSettingsUiEvent()
}
