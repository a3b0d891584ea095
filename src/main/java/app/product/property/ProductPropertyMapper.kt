/*
 * Converts an indexed ProductVariant into a tracking ProductProperty.Item and passes the injected
 * DefaultDispatcher on to BaseMapper. The index supplies the item's position. The variant supplies
 * stock, price label and dimensions, and the product-level fields supply id, name, brand,
 * category, price, newness, sales driver and free shipping.
 */
package app.product.property

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.amplitude.model.ProductProperty
import de.galronia.search.search.domain.model.ProductVariant

class ProductPropertyMapper(
    defaultDispatcher: DefaultDispatcher,
) : BaseMapper<IndexedValue<ProductVariant>, ProductProperty.Item>(defaultDispatcher) {

    /**
     * The input is an IndexedValue, so the caller's list index travels with each variant into the
     * result.
     */
    override suspend fun mapItem(input: IndexedValue<ProductVariant>): ProductProperty.Item {
        // The index is zero-based but position is stored one-based, so index 0 becomes position 1
        // and index 4 becomes 5.
        val position = input.index
        val data = input.value

        // Only the first price label, size, color and alloy are sent, and an empty list yields
        // null for that field.
        return with(data) {
            // Fields that ProductVariant does not supply are sent as null, and the quantity is always 1.
            ProductProperty.Item(
                id = baseProductNo,
                sku = variant.sku,
                name = productName.longName,
                brand = brand?.longName,
                category = categoryPath,
                quantity = 1,
                position = position + 1,
                isNew = isNewInShop,
                status = if (variant.inStock) {
                    // status and stock.inStock both come from variant.inStock, so the two
                    // always agree.
                    ProductProperty.StatusCode.AVAILABLE
                } else {
                    ProductProperty.StatusCode.SOLD_OUT
                },
                salesDriver = salesDriver,
                price = ProductProperty.Item.Price(
                    price = displayPrice.value,
                    referencePrice = displayPrice.referencePrice?.value,
                    originalPrice = displayPrice.originalPrice?.value,
                    label = variant.priceLabels.firstOrNull(),
                ),
                stock = ProductProperty.Item.Stock(
                    inStock = variant.inStock,
                    allVariantsSoldOut = null,
                ),
                shipping = ProductProperty.Item.Shipping(
                    isFree = isFreeShipping,
                    type = null,
                    days = null,
                ),
                dimensions = ProductProperty.Item.Dimensions(
                    size = variant.sizes.firstOrNull(),
                    color = variant.colors.firstOrNull(),
                    alloy = variant.alloys.firstOrNull(),
                ),
            )
        }
    }
}
