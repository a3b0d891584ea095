/*
 * Turns a product and its list position, plus an optional page origin and creator id, into the
 * product-property Item sent with tracking events. The variant is chosen from the product's sku,
 * and that variant supplies the Item's sku, price, stock, shipping and dimensions.
 * mapProductPropertyItem is the convenience entry point: it packs its arguments into the input
 * data class and hands them to the inherited map.
 */
package de.galronia.app.data.tracking.click.mapper.product

import com.ixbefen.domain.mapper.BaseMapper
import kotlinx.coroutines.CoroutineDispatcher
import de.galronia.app.data.tracking.amplitude.model.ProductProperty.Item
import de.galronia.app.data.tracking.amplitude.model.ProductProperty.StatusCode
import de.galronia.app.domain.product.model.Product
import app.product.tracking.ProductPropertyFactory
import app.tracking.mapper5.ProductDimensionsMapper

internal class ProductPositionAndPageOriginAndCreatorIdToProductPropertyItemMapper(
    private val variantDimensionListToProductPropertyDimensionMapper: ProductDimensionsMapper,
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<ProductPositionAndPageOriginAndCreatorIdToProductPropertyItemMapper.ProductPositionAndPageOriginAndCreatorId, Item>(
    defaultDispatcher
), ProductPropertyFactory {

    /**
     * Input for one item. position is zero-based here.
     */
    data class ProductPositionAndPageOriginAndCreatorId(
        val product: Product,
        val position: Int,
        val pageOrigin: String? = null,
        val creatorId: String? = null,
        // Always null; still part of equals, hashCode and toString
        val postId: Nothing? = null
    )

    suspend fun mapProductPropertyItem(
        product: Product,
        position: Int,
        pageOrigin: String? = null,
        creatorId: String? = null
    ): Item =
        map(ProductPositionAndPageOriginAndCreatorId(product, position, pageOrigin, creatorId))

    /**
     * Returns null when the variant has no dimensions, and also when the dimension mapper throws;
     * that error is not logged.
     */
    private suspend fun getProductPropertyItemDimensions(variant: Product.Variant):
        Item.Dimensions? =
        variant.dimensions?.let {
            runCatching { variantDimensionListToProductPropertyDimensionMapper.map(it) }.getOrNull()
        }

    override suspend fun mapItem(value: ProductPositionAndPageOriginAndCreatorId): Item {
        // Destructuring takes only the first four components, so postId is never read.
        val (product, position, pageOrigin, creatorId) = value
        // The base sku becomes the Item id, and the variant part is used only to pick the variant.
        // A product with no variants makes first() throw.
        val sku = product.sku
        // The variant is the one the product's sku names, else its first.
        val variant = product.variants.firstOrNull { it.sku == sku.variantSku } ?: product.variants.first()
        // quantity is fixed at 1 and position becomes one-based, so list index 0 is sent as 1. The
        // category path is joined with "/", for example ["Home", "Kitchen"] gives "Home/Kitchen",
        // and it is null when the path is null.
        return Item(
            id = sku.baseSku.toString(),
            sku = variant.sku.toString(),
            name = product.name,
            brand = product.brand?.name,
            category = product.categoryPath?.joinToString("/"),
            quantity = 1,
            position = position + 1,
            isNew = product.isNew,
            status = when {
                // Every status other than SOLD_OUT is reported as AVAILABLE.
                product.status != Product.Status.SOLD_OUT -> StatusCode.AVAILABLE
                else -> StatusCode.SOLD_OUT
            },
            salesDriver = product.salesDriver?.name,
            price = toItemPrice(variant.price),
            stock = toItemStock(product, variant),
            shipping = toItemShipping(product, variant),
            dimensions = getProductPropertyItemDimensions(variant),
            productListPageOrigin = pageOrigin,
            attributedCreatorId = creatorId,
        )
    }
}
