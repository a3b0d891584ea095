/*
 * Turns one banner's tracking info into a promotion entry for visibility tracking, resolving its
 * destination to a target screen name through destinationToScreenMapper.
 */
package de.galronia.app.tracking.internalpromotion

import de.galronia.app.domain.tracking.ecommerce.internalpromotion.PromotionEntry
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState

internal suspend fun InternalPromotionViewModel.toPromotionTrackingInfoOrNull(
    trackingInfo: DynamicContentElementUiState.Banner.TrackingInfo,
    index: Int,
    screen: Screen,
    position: Int,
): PromotionEntry? {
    // Returns null when the banner has no destination, so callers can drop that banner instead of
    // tracking it without a target screen.
    return trackingInfo.destination?.let { dest ->
        val destinationName = destinationToScreenMapper.map(dest).screenName

        PromotionEntry.Default(
            entryId = trackingInfo.entryId,
            title = trackingInfo.title,
            position = index,
            originScreen = screen,
            itemsCount = position,
            targetScreenName = destinationName,
        )
    }
}
