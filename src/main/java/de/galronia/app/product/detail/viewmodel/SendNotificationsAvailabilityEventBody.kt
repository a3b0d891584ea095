package de.galronia.app.product.detail.viewmodel

import de.galronia.app.zenvivel.common.follow.model.NotificationsAvailabilityEvent

internal suspend fun ProductDetailViewModel.sendNotificationsAvailabilityEventBody(enable: Boolean) {
    val event = if (enable) NotificationsAvailabilityEvent.ENABLED else NotificationsAvailabilityEvent.DISABLED
    // This event goes to the tracking channel, not the side-effect channel.
    trackingChannel.send(event)
}
