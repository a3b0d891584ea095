/*
 * Converts a checkout basket item into its stored entity form, copying id, quantity and sku and
 * adding a normalized base sku.
 */
package de.galronia.app.data.basket.mapper

import app.basket.BasketItemEntity
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.common.model.CheckoutItem
import app.mapper3.DefaultDispatcher
import product.sku.ProductSkuNormalizer

class BasketItemToBasketItemEntityMapper(
    private val skuToBaseSkuMapper: ProductSkuNormalizer,
    defaultDispatcher: DefaultDispatcher
) : BaseMapper<CheckoutItem.Basket, BasketItemEntity>(
    defaultDispatcher = defaultDispatcher
) {

    override suspend fun mapItem(entity: CheckoutItem.Basket) = entity.run {
        // weeeTakeBack is stored as takeBackEnabled, and baseSku is the normalizer's result for
        // the item's sku converted to Long.
        BasketItemEntity(
            id = id,
            quantity = quantity,
            sku = sku,
            baseSku = skuToBaseSkuMapper.map(entity.sku).toLong(),
            takeBackEnabled = weeeTakeBack
        )
    }
}
