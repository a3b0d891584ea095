/*
 * Builds a categories promo property from a category list. Every item carries the same entry id
 * rather than an id of its own category.
 */
package app.tracking.mapper5

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.amplitude.model.PromoProperty
import de.galronia.app.domain.category.model.Category
import tracking.category.CategoriesAndEntryId

/**
 * Converts categories list into categories promo data
 */
internal class CategoriesPromoMapper(
  defaultDispatcher: DefaultDispatcher,
) : BaseMapper<CategoriesAndEntryId, PromoProperty>(defaultDispatcher) {

  /**
   * Creative is always null and positions are one-based, so categories A and B become items at
   * positions 1 and 2, both with the shared entryId. The quantity equals the list size.
   */
  override suspend fun mapItem(categoriesAndEntryId: CategoriesAndEntryId) = PromoProperty(
    listInfo = PromoProperty.ListInfo.Categories,
    listItemsQuantity = categoriesAndEntryId.categories.size,
    items = categoriesAndEntryId
      .categories.mapIndexed { index: Int, category: Category ->
        PromoProperty.Item(
          categoriesAndEntryId.entryId,
          category.name,
          index + 1,
          null
        )
      }
  )
}
