/*
 * Collects notification-availability events for the product detail fragment and reacts to only one
 * case, by calling into that fragment after a pause.
 */
package de.galronia.app.product.detail.fragment

import de.galronia.app.zenvivel.common.follow.model.NotificationsAvailabilityEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class NotificationAvailabilityCollector(private val fragment: ProductDetailFragment) :
    FlowCollector<NotificationsAvailabilityEvent> {
    override suspend fun emit(value: NotificationsAvailabilityEvent) {
        when (value) {
            // Only DISABLED leads to a snackbar. ENABLED and NONE are ignored.
            NotificationsAvailabilityEvent.ENABLED -> {}
            NotificationsAvailabilityEvent.DISABLED -> {
                // The 3000 ms pause suspends this emit, so the collector takes no further event
                // until the snackbar call has run.
                delay(3000L)
                fragment.showPermissionSnackbar(false)
            }

            NotificationsAvailabilityEvent.NONE -> {}
        }
    }
}
