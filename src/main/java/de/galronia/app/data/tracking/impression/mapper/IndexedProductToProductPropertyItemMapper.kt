package de.galronia.app.data.tracking.impression.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.amplitude.model.ProductProperty
import de.galronia.app.domain.product.model.Product
import kotlin.collections.IndexedValue
import kotlinx.coroutines.CoroutineDispatcher
import app.tracking.mapper5.ProductDimensionsMapper
import app.product.tracking.ProductPropertyFactory

class IndexedProductToProductPropertyItemMapper(
    private val variantDimensionListToProductPropertyDimensionMapper: ProductDimensionsMapper,
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<IndexedValue<Product>, ProductProperty.Item>(defaultDispatcher), ProductPropertyFactory {

    override suspend fun mapItem(entity: IndexedValue<Product>): ProductProperty.Item =
        toProductPropertyItemWith(entity.value, entity.index)

    /**
     * Expects a 0-based index. For example, the first element of withIndex() has index 0 and is
     * reported at position 1.
     */
    suspend fun toProductPropertyItemWith(product: Product, index: Int): ProductProperty.Item {
        val sku = product.sku
        val variant = product.variant
        val skuValue = sku.value.toString()
        val productId = product.id.toString()
        val name = product.name
        val brandName = product.brand?.name
        val category = product.category
        val isFeatured = product.isFeatured
        val url = product.url
        // Positions are reported 1-based
        val position = index + 1
        val price = toItemPrice(variant.price)
        val stock = toItemStock(product, variant)
        val shipping = toItemShipping(product, variant)
        // Any product that is not available is reported as SOLD_OUT. No other status is ever
        // produced.
        val statusCode = if (product.isAvailable) {
            ProductProperty.StatusCode.AVAILABLE
        } else {
            ProductProperty.StatusCode.SOLD_OUT
        }
        val dimensions = getProductPropertyItemDimensions(variant)
        // The arguments are positional, including the literal 1 and the nulls. Their order must
        // match the ProductProperty.Item constructor exactly, or values land in the wrong fields.
        return ProductProperty.Item(
            skuValue,
            productId,
            name,
            brandName,
            category,
            1,
            position,
            isFeatured,
            statusCode,
            url,
            null,
            price,
            stock,
            shipping,
            dimensions,
            null,
            null,
            null
        )
    }

    // A failing dimension mapping yields no dimensions instead of failing the whole item
    private suspend fun getProductPropertyItemDimensions(
        variant: Product.Variant
    ): ProductProperty.Item.Dimensions? =
        variant.dimensions?.let {
            runCatching { variantDimensionListToProductPropertyDimensionMapper.map(it) }.getOrNull()
        }
}
