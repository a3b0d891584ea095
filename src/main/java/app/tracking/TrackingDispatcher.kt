/*
 * Declares suspending tracking calls for internal promotion clicks and views, category views with
 * their screen, screen events and tagged events, so every call must come from a coroutine or
 * another suspend function.
 */
package app.tracking

import tracking.category.CategoryTrackingInfo
import tracking.category.PromotionBarTitleAndScreen
import de.galronia.app.domain.category.model.Category
import de.galronia.app.domain.tracking.ecommerce.internalpromotion.PromotionEntry
import de.galronia.app.domain.tracking.screen.Screen

interface TrackingDispatcher {
    suspend fun trackInternalPromotionClick(promotionEntries: PromotionEntry)
    suspend fun trackInternalPromotionsView(promotionEntries: List<PromotionEntry>)
    suspend fun trackCategoryView(categories: List<Category>,screen: Screen)
    suspend fun trackScreenEvent(screenTrackingInfo: CategoryTrackingInfo)
    suspend fun trackTaggedEvent(category: PromotionBarTitleAndScreen)
}
