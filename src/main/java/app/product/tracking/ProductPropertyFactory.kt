package app.product.tracking

import de.galronia.app.data.tracking.amplitude.model.ProductProperty
import de.galronia.app.domain.product.model.Product

interface ProductPropertyFactory {
    /**
     * oldValue and value2 stay null when original or reference is absent.
     */
    fun Product.Variant.Price.toPriceItem(): ProductProperty.Item.Price = ProductProperty.Item.Price(
        value = value,
        currency = currency,
        oldValue = original?.value,
        value2 = reference?.value
    )

    /**
     * lastVariant is true only when every variant is sold out; an empty variants list also gives
     * true.
     */
    fun Product.toStockItem(selectedVariant: Product.Variant): ProductProperty.Item.Stock = ProductProperty.Item.Stock(
        inStock = selectedVariant.status != Product.Status.SOLD_OUT,
        lastVariant = variants.all { it.status == Product.Status.SOLD_OUT }
    )

    fun Product.toShippingItem(variant: Product.Variant): ProductProperty.Item.Shipping {
        val shippingPrice = hasFreeShipping
        val shippingTime = variant.deliveryTime
        val shippingTimeMin = shippingTime?.description
        // For min 2 and max 4 this gives "2-4"; a null deliveryTime leaves both texts null.
        val shippingTimeText = shippingTime?.run {
            "%d-%d".format(min, max)
        }
        return ProductProperty.Item.Shipping(
            shippingTime = shippingTimeMin,
            shippingTimeText = shippingTimeText,
            shippingPrice = shippingPrice
        )
    }
}
