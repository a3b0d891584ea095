/*
 * Builds a product-grid view tracking effect from a UI event that carries the visible product
 * items, their range and the total item count. Each item's productKey is a JSON string decoded
 * with the injected Json into a Grid.TrackingInfo. Keys that are missing or fail to decode are
 * skipped, and decode failures are logged. The kind of the first decoded entry, Home or Campaign,
 * picks the effect. Only entries of that kind, with duplicates removed, supply its products and
 * its list name or campaign id.
 */
package app.dynamiccontent.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.dynamiccontent.model.DynamicContentEffect
import de.galronia.app.dynamiccontent.model.DynamicContentUiEvent
import de.galronia.app.dynamiccontent.model.DynamicContentUiModel
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.serialization.json.Json
import logging.Logger2

class ProductGridViewMapper(
    private val json: Json,
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<DynamicContentUiEvent.OnProductGridView, DynamicContentEffect.OnProductGridView>(
    defaultDispatcher
) {
    override suspend fun mapItem(from: DynamicContentUiEvent.OnProductGridView): DynamicContentEffect.OnProductGridView {
        // mapNotNullTo fills a fresh mutable list, and items whose productKey is null or whose key
        // fails to decode return null and are left out; for example keys [valid Home, null,
        // broken] give a one-element list.
        val trackingItems = from.productItemUiModelTrackingItemSetAndRange.let {
            it.items.mapNotNullTo(mutableListOf()) { element ->
                element.productKey?.let { key ->
                    runCatching {
                        json.decodeFromString(
                            DynamicContentUiModel.Product.Grid.TrackingInfo.serializer(),
                            key
                        )
                    }.onFailure { error ->
                        Logger2.e(
                            error,
                            "Couldn't decode from $key to ${DynamicContentUiModel.Product.Grid.TrackingInfo::class.simpleName}"
                        )
                    }.getOrNull()
                }
            }
        }
        // The first decoded entry picks the branch, so the mapping expects at least one key to
        // decode; the when needs no else because TrackingInfo has exactly these two kinds.
        return when (trackingItems.first()) {
            is DynamicContentUiModel.Product.Grid.TrackingInfo.Home -> {
                // Campaign entries are filtered out, and toSet drops equal entries while keeping
                // first-seen order, so a product reported twice is listed once.
                val homeItems = trackingItems
                    .filterIsInstance<DynamicContentUiModel.Product.Grid.TrackingInfo.Home>()
                    .toSet()
                val product = homeItems.map { it.product }.toImmutableList()
                // listName comes from the first Home entry, while totalItemsCount and itemsRange
                // come straight from the event, not from the filtered set.
                DynamicContentEffect.OnProductGridView.Home(
                    totalItemsCount = from.itemCount,
                    listName = homeItems.first().listName,
                    itemsRange = from.productItemUiModelTrackingItemSetAndRange.range,
                    products = product
                )
            }

            is DynamicContentUiModel.Product.Grid.TrackingInfo.Campaign -> {
                // As in the Home branch, Home entries are dropped and equal Campaign entries are
                // kept once, in first-seen order.
                val campaignItems = trackingItems
                    .filterIsInstance<DynamicContentUiModel.Product.Grid.TrackingInfo.Campaign>()
                    .toSet()
                val product = campaignItems.map { it.productVariant }.toImmutableList()
                // The campaign id is taken from the first Campaign entry, and the product variants
                // keep the set's order.
                DynamicContentEffect.OnProductGridView.Campaign(
                    totalItemsCount = from.itemCount,
                    id = campaignItems.first().id,
                    itemsRange = from.productItemUiModelTrackingItemSetAndRange.range,
                    productVariants = product
                )
            }
        }
    }
}
