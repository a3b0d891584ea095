/*
 * Holds the on/off state of the general and wishlist notification toggles.
 */
package de.galronia.app.account.notificationsettings.model

data class NotificationSettingsUiModel(
    val isGeneralNotificationToggleEnabled: Boolean,
    val isWishlistNotificationToggleEnabled: Boolean
)
