/*
 * Turns an ordered list of promotion items into one banner promo property that keeps each item's
 * id, name and creative.
 */
package app.tracking.mapper5

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.amplitude.model.PromoProperty
import promotion.tracking.PromotionItem

/**
 * Converts banner list into banner promo data
 */
internal class BannerPromoMapper(
  defaultDispatcher: DefaultDispatcher,
) : BaseMapper<List<PromotionItem>, PromoProperty>(defaultDispatcher) {

  /**
   * Positions are one-based by list order: the first banner gets 1 and the third gets 3. An empty
   * list gives quantity 0 and no items.
   */
  override suspend fun mapItem(banners: List<PromotionItem>) = PromoProperty(
    listInfo = PromoProperty.ListInfo.Banner,
    listItemsQuantity = banners.size,
    items = banners.mapIndexed { index, promotionItem ->
      PromoProperty.Item(
        promotionItem.id,
        promotionItem.name,
        index + 1,
        promotionItem.creative
      )
    }
  )
}
