/*
 * Wraps one PromotionItem into a PromoProperty that holds a one-entry list. The list title comes
 * from the item's content type, and the item's id, name and creative are copied into that entry.
 */
package app.tracking.mapper5

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.amplitude.model.PromoProperty
import promotion.tracking.PromotionItem

class PromoPropertyMapper(defaultDispatcher: DefaultDispatcher) :
    BaseMapper<PromotionItem, PromoProperty>(defaultDispatcher) {
    override suspend fun mapItem(param: PromotionItem): PromoProperty {
        // Only the exact, case-sensitive value "category" selects Categories; every other content
        // type is reported as Banner.
        val title = if(param.contentType == "category") {
            PromoProperty.ListInfo.Categories
        } else {
            PromoProperty.ListInfo.Banner
        }
        val promoItem = PromoProperty.Item(
            id = param.id,
            name = param.name,
            position = 1,
            creative = param.creative
        )
        return PromoProperty(
            listInfo = title,
            listItemsQuantity = 1,
            items = listOf(promoItem)
        )
    }
}
