/*
 * Builds a ProductItemUiModel from a wishlist UI item. Only SKU, name, currency, brand and price
 * are filled, and the labels, image, badge and tag stay null.
 */
package app.wishlist.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.common.product.model.ProductItemUiModel
import de.galronia.app.domain.product.model.Brand
import de.galronia.app.wishlist.model.WishListItemUiModel
import kotlinx.coroutines.CoroutineDispatcher

class WishListItemToProductMapper(
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<WishListItemUiModel, ProductItemUiModel>(defaultDispatcher) {

    override suspend fun mapItem(from: WishListItemUiModel): ProductItemUiModel {
        // sku takes the base SKU, and the variant SKU is dropped. A null brand stays null;
        // otherwise the value becomes Brand's first argument, with the other two null. Both
        // visibility flags are fixed at false.
        return ProductItemUiModel(
            sku = from.baseSku,
            name = from.name,
            currencyCode = from.currencyCode,
            categoryPath = null,
            brand = from.brand?.let { Brand(it, null, null) },
            imageUrl = null,
            rawPrice = from.price,
            badge = null,
            priceLabel = null,
            savingsLabel = null,
            isFreeShippingLabelVisible = false,
            tag = null,
            isReturnInformationHidden = false,
            discountLabel = null,
            strikeThroughPriceLabel = null,
            metricPriceLabel = null,
        )
    }
}
