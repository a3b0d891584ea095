/*
 * Turns each audience tracking record into an Urban Airship CustomEvent whose name and properties
 * depend on the record's subtype.
 */
package app.tracking.mapper3

import app.mapper3.DefaultDispatcher
import com.urbanairship.analytics.CustomEvent
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.tracking.audiencetracker.model.AudienceTrackingInformation

class AudienceTrackingMapper(defaultDispatcher: DefaultDispatcher) :
  BaseMapper<AudienceTrackingInformation, CustomEvent>(defaultDispatcher) {
  override suspend fun mapItem(item: AudienceTrackingInformation): CustomEvent {
    // Because this when is an expression with no else branch, it must stay exhaustive, so each new
    // subtype needs its own branch.
    return when (item) {
      is AudienceTrackingInformation.CategoryInterest -> {
        CustomEvent.Builder("category interest").apply {
          addProperty("source", item.source.source)
          addProperty("category_path", item.categoryPath)
        }.build()
      }
      is AudienceTrackingInformation.PurchasedItem -> {
        CustomEvent.Builder("purchased").apply {
          addProperty("variant_sku", item.sku)
          addProperty("name_short", item.label)
          addProperty("variant_price_value", item.price)
          addProperty("variant_price_currency_code", item.currency)
          addProperty("variant_quantity", item.quantity)
          // category_path is added only when it is non-null; otherwise the key is left out
          // entirely.
          item.categoryPath?.let {
            addProperty("category_path", it)
          }
        }.build()
      }
    }
  }
}
