/*
 * Sends true on the view model's banner notification channel when the entries hold any category
 * entry, and sends nothing otherwise.
 */
package de.galronia.app.tracking.internalpromotion

import de.galronia.app.domain.tracking.ecommerce.internalpromotion.PromotionEntry

 suspend   fun InternalPromotionViewModel.notifyCategoryPromotions(entries: Set<PromotionEntry>) {
        val hasPromotion = entries.filterIsInstance<PromotionEntry.CategoryEntry>().isNotEmpty()
        if (hasPromotion) {
            visibleBannersNotifications.send(true)
        }
    }
