/*
 * Flattens a promo property into a tracking map holding the list type, list label, item quantity
 * and one nested map per item.
 */
package app.tracking.mapper5

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.amplitude.constant.PromoPropertyKey
import de.galronia.app.data.tracking.amplitude.model.PromoProperty

/**
 * Converts [PromoProperty] into ready to track promo properties map
 */
internal class PromoPropertiesMapper(
  defaultDispatcher: DefaultDispatcher,
) : BaseMapper<PromoProperty, Map<String, Any?>>(defaultDispatcher) {

  /**
   * The list type is the listInfo name and the list name is its label. Item order and positions
   * stay as the promo mappers set them, so nothing is recomputed here.
   */
  override suspend fun mapItem(property: PromoProperty): Map<String, Any?> =
    mapOf(
      PromoPropertyKey.LIST_TYPE.value to property.listInfo.name,
      PromoPropertyKey.LIST_NAME.value to property.listInfo.label,
      PromoPropertyKey.LIST_ITEMS_QUANTITY.value to property.listItemsQuantity,
      PromoPropertyKey.ITEMS.value to property.items.map { item ->
        mapOf(
          "id" to item.id,
          "position" to item.position,
          "name" to item.name,
          "creative" to item.creative
        )
      },
    )
}
