package de.galronia.app.zenvivel.common.follow.model

/** Whether notifications are available after a follow; NONE resets it. */
enum class NotificationsAvailabilityEvent {
    ENABLED,
    DISABLED,
    NONE,
}
