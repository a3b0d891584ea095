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

    override suspend fun mapItem(item: IndexedValue<Product>): ProductProperty.Item =
        toProductPropertyItemWith(item.value, item.index)

    /**
     * Expects a 0-based index. For example, the first element of withIndex() has index 0 and is
     * reported at position 1. The variant is the one the product's sku names, else its first.
     */
    suspend fun toProductPropertyItemWith(product: Product, index: Int): ProductProperty.Item {
        val sku = product.sku
        val variant = product.variants.firstOrNull { it.sku == sku.variantSku } ?: product.variants.first()
        // Positions are reported 1-based
        val position = index + 1
        val price = toItemPrice(variant.price)
        val stock = toItemStock(product, variant)
        val shipping = toItemShipping(product, variant)
        // Any product that is sold out is reported as SOLD_OUT, every other as AVAILABLE.
        val statusCode = if (product.status != Product.Status.SOLD_OUT) {
            ProductProperty.StatusCode.AVAILABLE
        } else {
            ProductProperty.StatusCode.SOLD_OUT
        }
        val dimensions = getProductPropertyItemDimensions(variant)
        return ProductProperty.Item(
            id = sku.baseSku.toString(),
            sku = variant.sku.toString(),
            name = product.name,
            brand = product.brand?.name,
            category = product.categoryPath?.joinToString("/"),
            quantity = 1,
            position = position,
            isNew = product.isNew,
            status = statusCode,
            salesDriver = product.salesDriver?.name,
            price = price,
            stock = stock,
            shipping = shipping,
            dimensions = dimensions,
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
