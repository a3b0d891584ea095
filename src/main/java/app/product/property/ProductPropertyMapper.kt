package app.product.property

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.amplitude.model.ProductProperty
import de.galronia.search.search.domain.model.ProductVariant

class ProductPropertyMapper(
    defaultDispatcher: DefaultDispatcher,
) : BaseMapper<IndexedValue<ProductVariant>, ProductProperty.Item>(defaultDispatcher) {

    override suspend fun mapItem(input: IndexedValue<ProductVariant>): ProductProperty.Item {
        // IndexedValue.index is zero-based, but tracking positions are one-based, so index 0
        // becomes positionInList 1.
        val position = input.index
        val data = input.value

        return with(data) {
            // Fields that ProductVariant does not supply are sent as null, and page is always 1.
            ProductProperty.Item(
                productId = baseProductNo,
                skuId = variant.sku,
                productName = productName.value,
                productBrand = brand?.value,
                categories = categoryPath,
                page = 1,
                positionInList = position + 1,
                onSale = isNewInShop,
                statusCode = if (variant.inStock) {
                    // statusCode and stock.availability both come from variant.inStock, so the two
                    // always agree.
                    ProductProperty.StatusCode.AVAILABLE
                } else {
                    ProductProperty.StatusCode.SOLD_OUT
                },
                salesDriver = salesDriver,
                brandContext = null,
                price = ProductProperty.Item.Price(
                    price = displayPrice.price,
                    materialPrice = null,
                    basePrice = displayPrice.basePrice?.value,
                    regularPrice = displayPrice.originalPrice?.value,
                ),
                stock = ProductProperty.Item.Stock(
                    availability = variant.inStock,
                    leadTime = null,
                ),
                shipping = ProductProperty.Item.Shipping(
                    shippingFrom = null,
                    releaseDate = null,
                    freeShipping = isFreeShipping,
                ),
                returnsNotAllowed = null,
                deliveryTime = null,
                personalised = null,
                isMysteryBox = null,
            )
        }
    }
}
