/*
 * Builds the product property for visible wishlist items. The wishlist items are handed to the
 * indexed wishlist-item mapper, and the result is labelled as a wishlist list that carries the
 * parameters' total.
 */
package de.galronia.app.data.tracking.impression.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.amplitude.model.ProductProperty
import de.galronia.app.domain.tracking.impression.model.VisibleItemsTrackingParameters
import kotlinx.coroutines.CoroutineDispatcher

class VisibleWishListItemsTrackingParametersToProductPropertyMapper(
    private val indexedWishListItemToProductPropertyItemMapper: IndexedWishListItemToProductPropertyItemMapper,
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<VisibleItemsTrackingParameters.Wishlist, ProductProperty>(defaultDispatcher) {
    override suspend fun mapItem(entity: VisibleItemsTrackingParameters.Wishlist): ProductProperty {
        // The two-argument callback passed to mapValid does nothing with what it receives.
        val items: List<ProductProperty.Item> =
            indexedWishListItemToProductPropertyItemMapper.mapValid(entity.items) { _, _ -> }

        // Arguments are positional: the fourth ListInfo argument and the last ProductProperty
        // argument are always null here.
        return ProductProperty(
            true,
            items,
            ProductProperty.ListInfo(
                "wishlist | wishlist",
                ProductProperty.ListType.WISH_LIST,
                entity.total,
                null
            ),
            null
        )
    }
}
