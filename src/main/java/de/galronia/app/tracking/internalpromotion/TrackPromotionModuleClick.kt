/*
 * Tracks a promotion click only when the key maps to a default promotion entry; a null result or
 * any other entry kind sends nothing.
 */
package de.galronia.app.tracking.internalpromotion

import de.galronia.app.domain.tracking.ecommerce.internalpromotion.PromotionEntry
import app.tracking6.TrackingKey

internal suspend fun InternalPromotionViewModel.trackPromotionModuleClick(flow: TrackingKey<*>) {
    mapEntryToPromotionInfo(flow)?.let {
        (it as? PromotionEntry.Default)?.let { entry ->
            trackPromotionClick(trackingInfo = entry)
        }
    }
}
