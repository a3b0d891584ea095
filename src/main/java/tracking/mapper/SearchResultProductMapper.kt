/*
 * Converts a search-result product variant, with its list position and the page it was shown on,
 * into a tracking product item. Most fields are copied from the variant; a few are fixed or
 * derived.
 */
package tracking.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.amplitude.model.ProductProperty
import de.galronia.search.search.domain.model.ProductVariant
import app.mapper3.DefaultDispatcher

class SearchResultProductMapper(
    dispatcher: DefaultDispatcher
) : BaseMapper<SearchResultProductMapper.SearchResultProductPositionAndPageOrigin, ProductProperty.Item>(dispatcher) {

    override suspend fun mapItem(item: SearchResultProductPositionAndPageOrigin): ProductProperty.Item =
        item.run {
            // Position is zero-based in the input and one-based here, so 0 becomes 1; quantity is
            // always 1, status follows the variant's inStock flag, and allVariantsSoldOut,
            // shipping type and days stay null.
            ProductProperty.Item(
                id = product.baseProductNo,
                sku = product.variant.sku,
                name = product.productName.longName,
                brand = product.brand?.longName,
                category = product.categoryPath,
                quantity = 1,
                position = position + 1,
                isNew = product.isNewInShop,
                status = if (product.variant.inStock)
                    ProductProperty.StatusCode.AVAILABLE
                else ProductProperty.StatusCode.SOLD_OUT,
                salesDriver = product.salesDriver,
                stock = ProductProperty.Item.Stock(inStock = product.variant.inStock, allVariantsSoldOut = null),
                price = product.displayPrice.run {
                    // Reference and original prices are null when absent; the label, like size,
                    // color and alloy, is the first list entry or null when the list is empty.
                    ProductProperty.Item.Price(
                        price = value,
                        referencePrice = referencePrice?.value,
                        originalPrice = originalPrice?.value,
                        label = product.variant.priceLabels.firstOrNull()
                    )
                },
                shipping = ProductProperty.Item.Shipping(
                    isFree = product.isFreeShipping, type = null, days = null
                ),
                dimensions = ProductProperty.Item.Dimensions(
                    size = product.variant.sizes.firstOrNull(),
                    color = product.variant.colors.firstOrNull(),
                    alloy = product.variant.alloys.firstOrNull(),
                ),
                productListPageOrigin = pageOrigin
            )
        }

    /**
     * Bundles the three inputs because mapItem takes a single item.
     */
    data class SearchResultProductPositionAndPageOrigin(
        val product: ProductVariant,
        val position: Int,
        val pageOrigin: String?
    )
}
