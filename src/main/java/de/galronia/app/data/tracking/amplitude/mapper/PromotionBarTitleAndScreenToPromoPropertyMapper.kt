/*
 * Builds the promo tracking payload for a promotion bar from a title and a screen. The title
 * becomes the PromotionBar list info, and the screen, turned into a property screen name by the
 * injected mapper, supplies the creative of the single item. The dispatcher is only handed on to
 * BaseMapper, whose mapItem this class overrides.
 */
package de.galronia.app.data.tracking.amplitude.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.amplitude.model.PromoProperty
import app.tracking.mapper5.PropertyScreenNameMapper
import tracking.category.PromotionBarTitleAndScreen
import kotlinx.coroutines.CoroutineDispatcher

class PromotionBarTitleAndScreenToPromoPropertyMapper(
    defaultDispatcher: CoroutineDispatcher,
    private val screenToPropertyScreenNameMapper: PropertyScreenNameMapper
) : BaseMapper<PromotionBarTitleAndScreen, PromoProperty>(defaultDispatcher) {

    override suspend fun mapItem(item: PromotionBarTitleAndScreen): PromoProperty {
        val listInfo = PromoProperty.ListInfo.PromotionBar(item.title)
        // Fixed at 1 because the list below always holds exactly one item; keep the two in step.
        val listItemsQuantity = 1
        // Only the string value of the mapped screen name is kept, as the item's creative.
        val promotionCreative = screenToPropertyScreenNameMapper.map(item.screen).value
        val items = listOf(
            PromoProperty.Item(
                id = "promo bar with voucher code",
                name = "promo bar with voucher code",
                position = 1,
                creative = promotionCreative
            )
        )
        return PromoProperty(listInfo, listItemsQuantity, items)
    }
}
