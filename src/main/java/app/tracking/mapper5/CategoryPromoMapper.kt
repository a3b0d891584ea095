/*
 * Builds a categories promo property for a single category, paired with an entry id through the
 * nested data class.
 */
package app.tracking.mapper5

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.amplitude.model.PromoProperty
import tracking.category.CategoryTrackingInfo

/**
 * Converts single category list into categories promo data
 */
internal class CategoryPromoMapper(
  defaultDispatcher: DefaultDispatcher,
) : BaseMapper<CategoryPromoMapper.CategoryTrackingInfoAndEntryId, PromoProperty>(defaultDispatcher) {

  /**
   * The quantity comes from itemsCount, not from the one-element items list, so it reports the
   * size of the list the category belongs to.
   */
  override suspend fun mapItem(categoryTrackingInfoAndEntryId: CategoryTrackingInfoAndEntryId): PromoProperty {
    val (categoryTrackingInfo, entryId) = categoryTrackingInfoAndEntryId
    val listInfo = PromoProperty.ListInfo.Categories
    // The zero-based position is shifted to one-based, so position 4 is tracked as 5, and creative
    // stays null.
    return PromoProperty(
      listInfo,
      listItemsQuantity = categoryTrackingInfo.itemsCount,
      items = listOf(
        PromoProperty.Item(
          id = entryId,
          name = categoryTrackingInfo.category.name,
          position = categoryTrackingInfo.position + 1,
          creative = null
        )
      ),
    )
  }

  /**
   * Input pair for mapItem, which destructures it by declaration order, so reordering the fields
   * would swap the values.
   */
  data class CategoryTrackingInfoAndEntryId(
    val categoryTrackingInfo: CategoryTrackingInfo,
    val entryId: String,
  )
}
