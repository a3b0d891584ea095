package de.galronia.app.domain.tracking.ecommerce.internalpromotion

import tracking.TrackingRepository

class TrackVisibleBannersForPromotionUseCase(
    private val trackingRepository: TrackingRepository,
) {
    /**
     * Three entries give three calls, each with a one-element list. An empty list sends nothing.
     */
    suspend fun execute(entries: List<PromotionEntry>) {
        // Each entry is tracked in its own view event
        entries.chunked(1).forEach { listOfEntries ->
            trackingRepository.trackInternalPromotionsView(listOfEntries)
        }
    }
}
