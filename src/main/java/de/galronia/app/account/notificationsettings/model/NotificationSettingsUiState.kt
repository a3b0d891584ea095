/*
 * States of the notification settings screen: Initial and RecoverableError carry no model, while
 * Loading, Complete and UnrecoverableError carry the toggle model through
 * WithNotificationSettingsUiModel, so code can read it from any of them with one type check.
 */
package de.galronia.app.account.notificationsettings.model

import app.resource.StringResource
import de.galronia.app.R

sealed class NotificationSettingsUiState {

    data object Initial : NotificationSettingsUiState()

    sealed interface WithNotificationSettingsUiModel {
        val notificationSettingsUiModel: NotificationSettingsUiModel
    }

    data class Loading(
        override val notificationSettingsUiModel: NotificationSettingsUiModel
    ) : NotificationSettingsUiState(), WithNotificationSettingsUiModel

    data class Complete(
        override val notificationSettingsUiModel: NotificationSettingsUiModel
    ) : NotificationSettingsUiState(), WithNotificationSettingsUiModel

    sealed class Error : NotificationSettingsUiState() {
        data object RecoverableError : Error()

        data class UnrecoverableError(
            override val notificationSettingsUiModel: NotificationSettingsUiModel,
            val errorMessageStringResource: StringResource =
                StringResource(R.string.error_message_notification_settings_unrecoverable)
        ) : Error(), WithNotificationSettingsUiModel
    }
}
