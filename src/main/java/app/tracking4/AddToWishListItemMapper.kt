/*
 * Builds a wish-list entry from a product and a chosen variant SKU: the product's base SKU, the
 * chosen SKU, and the price and currency of the matching variant.
 */
package app.tracking4

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.product.model.Product
import de.galronia.app.domain.wishlist.model.AddToWishListItem

class AddToWishListItemMapper(defaultDispatcher: DefaultDispatcher) : BaseMapper<AddToWishListItemMapper.ProductAndSelectedVariantSku, AddToWishListItem>(defaultDispatcher) {

    override suspend fun mapItem(item: ProductAndSelectedVariantSku): AddToWishListItem {
        val product = item.product
        val baseSku = product.sku.baseSku
        val variantSku = item.selectedVariantSku
        // Falls back to the first variant when the selected SKU is not among the variants
        val variant = product.variants.find { it.sku == variantSku } ?: product.variants.first()
        val price = variant.price.value
        val currency = variant.price.currency
        // The chosen SKU is passed on unchanged even when the price comes from the fallback first
        // variant. An empty variant list makes first() throw.
        return AddToWishListItem(baseSku, variantSku, price, currency)
    }

    data class ProductAndSelectedVariantSku(val product: Product, val selectedVariantSku: Long)

}
