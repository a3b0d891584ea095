package tracking.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.amplitude.model.ProductProperty
import de.galronia.search.search.domain.model.ProductVariant
import app.mapper3.DefaultDispatcher

class SearchResultProductMapper(
    dispatcher: DefaultDispatcher
) : BaseMapper<SearchResultProductMapper.SearchResultProductPositionAndPageOrigin, ProductProperty.Item>(dispatcher) {

    /**
     * position is zero-based and the tracked position is one-based, so index 0 is reported as 1.
     */
    override suspend fun mapItem(item: SearchResultProductPositionAndPageOrigin): ProductProperty.Item =
        item.run {
            // Quantity is always 1, and both the status code and the stock flag come from
            // variant.inStock.
            ProductProperty.Item(
                articleId = product.baseProductNo,
                sku = product.variant.sku,
                productName = product.productName.name,
                brand = product.brand?.name,
                categoryID = product.categoryPath,
                productQuantity = 1,
                productPosition = position + 1,
                isNewProduct = product.isNewInShop,
                statusCode = if (product.variant.inStock)
                    ProductProperty.StatusCode.AVAILABLE
                else ProductProperty.StatusCode.SOLD_OUT,
                tag = product.salesDriver,
                stock = ProductProperty.Item.Stock(inStockFlag = product.variant.inStock),
                price = product.displayPrice.run {
                    // tax is the detailed price amount as a Double, or null when either the
                    // detailed price or its amount is missing.
                    ProductProperty.Item.Price(
                        totalProductPrice = value,
                        basePrice = basePrice?.value,
                        tax = detailedPrice?.amount?.toDouble()
                    )
                },
                shipping = ProductProperty.Item.Shipping(
                    isFreeShipping = product.isFreeShipping
                ),
                pageOrigin = pageOrigin
            )
        }

    /**
     * This pairs a product with its zero-based result index and an optional page origin that is
     * passed through unchanged.
     */
    data class SearchResultProductPositionAndPageOrigin(
        val product: ProductVariant,
        val position: Int,
        val pageOrigin: String?
    )
}
