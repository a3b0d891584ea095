/*
 * Hands a Default promotion entry unchanged to the repository's internal promotion click tracking;
 * other entry variants are not accepted.
 */
package de.galronia.app.domain.tracking.ecommerce.internalpromotion

import tracking.TrackingRepository

class TrackInternalPromotionClickEventUseCase(
    private val trackingRepository: TrackingRepository,
) {
    suspend fun execute(defaultEntry: PromotionEntry.Default) {
        trackingRepository.trackInternalPromotionClick(defaultEntry)
    }
}
