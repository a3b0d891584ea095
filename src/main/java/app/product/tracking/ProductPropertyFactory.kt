package app.product.tracking

import de.galronia.app.data.tracking.amplitude.model.ProductProperty
import de.galronia.app.domain.product.model.Product

interface ProductPropertyFactory {
    /**
     * The reference and original prices stay null when the variant has none.
     */
    fun toItemPrice(price: Product.Variant.Price): ProductProperty.Item.Price = ProductProperty.Item.Price(
        price = price.value,
        referencePrice = price.referencePrice?.value,
        originalPrice = price.originalPrice?.value,
        label = price.displayText
    )

    /**
     * allVariantsSoldOut is true only when every variant is sold out; an empty variants list also
     * gives true.
     */
    fun toItemStock(product: Product, selectedVariant: Product.Variant): ProductProperty.Item.Stock = ProductProperty.Item.Stock(
        inStock = selectedVariant.status != Product.Status.SOLD_OUT,
        allVariantsSoldOut = product.variants.all { it.status == Product.Status.SOLD_OUT }
    )

    fun toItemShipping(product: Product, variant: Product.Variant): ProductProperty.Item.Shipping {
        val shippingTime = variant.deliveryTime
        // For earliest 2 and latest 4 days this gives "2-4"; a null deliveryTime leaves it null.
        val shippingDays = shippingTime?.run {
            "%d-%d".format(earliestInDays, latestInDays)
        }
        return ProductProperty.Item.Shipping(
            isFree = product.hasFreeShipping,
            type = shippingTime?.shippingType,
            days = shippingDays
        )
    }
}
