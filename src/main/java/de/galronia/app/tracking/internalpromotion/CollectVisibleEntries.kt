/*
 * Sends the non-null promotion infos mapped from the given keys to the visible banners channel.
 */
package de.galronia.app.tracking.internalpromotion

import app.tracking6.TrackingKey

suspend fun InternalPromotionViewModel.collectVisibleEntries(entries:List<TrackingKey<*>>) {
    val promotions = entries.mapNotNull { mapEntryToPromotionInfo(it) }
    visibleBannersChannel.send(promotions)
}
