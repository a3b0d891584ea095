/*
 * Hands promotion entries to the visible-items use case.
 */
package de.galronia.app.tracking.internalpromotion

import de.galronia.app.domain.tracking.ecommerce.internalpromotion.PromotionEntry

internal suspend fun InternalPromotionViewModel.track(events: List<PromotionEntry>) {
    // The use case gets a fresh mutable copy, not the caller's list.
    val eventsToTrack = mutableListOf<PromotionEntry>()
    events.forEach { event ->
        eventsToTrack.add(event)
    }

    trackVisibleItemsUseCase.execute(eventsToTrack)
}
