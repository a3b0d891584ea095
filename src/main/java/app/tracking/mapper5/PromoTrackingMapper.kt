/*
 * Produces the same promo map as the plain promo properties mapping plus one event location entry,
 * taken from the location string paired with the promo property.
 */
package app.tracking.mapper5

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.amplitude.constant.EventPropertyKey
import de.galronia.app.data.tracking.amplitude.constant.PromoPropertyKey
import de.galronia.app.data.tracking.amplitude.model.PromoProperty

/**
 * Converts [PromoPropertyTrackingInfoAndLocation] into ready to track promo properties map
 */
internal class PromoTrackingMapper(
  defaultDispatcher: DefaultDispatcher,
) : BaseMapper<PromoTrackingMapper.PromoPropertyTrackingInfoAndLocation, Map<String, Any?>>(defaultDispatcher) {

  override suspend fun mapItem(
    promoPropertyAndLocation: PromoPropertyTrackingInfoAndLocation,
  ): Map<String, Any?> =
    with(promoPropertyAndLocation) {
      // The keys and nested item maps repeat the promo properties mapping field for field, so a
      // change to one mapping has to be made in the other by hand to keep both events consistent.
      mapOf(
        PromoPropertyKey.LIST_TYPE.value to promoProperty.listInfo.name,
        PromoPropertyKey.LIST_NAME.value to promoProperty.listInfo.label,
        PromoPropertyKey.LIST_ITEMS_QUANTITY.value to promoProperty.listItemsQuantity,
        PromoPropertyKey.ITEMS.value to promoProperty.items.map { item ->
          mapOf(
            "id" to item.id,
            "position" to item.position,
            "name" to item.name,
            "creative" to item.creative
          )
        },
        EventPropertyKey.LOCATION.value to location
      )
    }

  /**
   * Input pairing for mapItem. The location is non-null and always ends up under the event
   * location key.
   */
  data class PromoPropertyTrackingInfoAndLocation(
    val promoProperty: PromoProperty,
    val location: String,
  )
}
