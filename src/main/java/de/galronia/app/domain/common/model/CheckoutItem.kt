/*
 * Models a checkout line item as one of two immutable variants, Basket and Order, sharing
 * identity, quantity, image, currency and price properties through the sealed parent so shared
 * code reads them without knowing the variant. Basket adds an id, savings, available stock and an
 * optional stream id. Because the parent is sealed, a when over CheckoutItem is exhaustive with
 * these two cases.
 */
package de.galronia.app.domain.common.model

import de.galronia.app.domain.checkout.model.StockLevel
import de.galronia.app.domain.product.model.Brand
import de.galronia.app.domain.product.model.MetricPrice
import de.galronia.app.domain.product.model.VariantDimension

sealed class CheckoutItem {
    abstract val sku: Long
    abstract val baseSku: Long
    abstract val quantity: Int
    abstract val imageUrl: String?
    abstract val currencyCode: String
    abstract val price: Double
    /**
     * Nullable, as is referencePrice; the variants pass through whatever the caller supplies, with
     * no check against price.
     */
    abstract val originalPrice: Double?
    abstract val referencePrice: Double?
    abstract val variantDimensions: List<VariantDimension>?
    abstract val metricPrice: MetricPrice?

    data class Basket(
        val id: String,
        val referenceSavings: Double?,
        val originalSavings: Double?,
        val availableStockAmount: Int,
        val streamId: String? = null,
        // Inherited properties
        override val currencyCode: String,
        override val sku: Long,
        override val baseSku: Long,
        override val quantity: Int,
        override val imageUrl: String?,
        val brand: Brand?,
        val categoryPath: String?,
        val name: String,
        val shortName: String,
        override val price: Double,
        val stockLevel: StockLevel,
        override val variantDimensions: List<VariantDimension>?,
        override val referencePrice: Double?,
        override val originalPrice: Double?,
        val salesDriver: String?,
        override val metricPrice: MetricPrice?,
        val weeeTakeBack: WeeeTakeBack,
        val isAvailable: Boolean,
        val trackingSource: TrackingSource?,
    ) : CheckoutItem() {
        // Returns a new Basket equal to this one except for quantity, leaving the receiver
        // unchanged; for example quantity 2 with withQuantity(3) gives a copy holding 3 and every
        // other field kept. Any bound against availableStockAmount, zero or negatives is left to
        // the caller.
        fun withQuantity(quantity: Int): Basket =
            copy(quantity = quantity)
    }

    /**
     * Holds the same fields as Basket minus id, savings, stock amount and stream id, but lists sku
     * before currencyCode where Basket lists currencyCode first, so positional arguments do not
     * carry over between the two.
     */
    data class Order(
        // Inherited properties
        override val sku: Long,
        override val currencyCode: String,
        override val baseSku: Long,
        override val quantity: Int,
        override val imageUrl: String?,
        val brand: Brand?,
        val categoryPath: String?,
        val name: String,
        val shortName: String,
        override val price: Double,
        val stockLevel: StockLevel,
        override val variantDimensions: List<VariantDimension>?,
        override val referencePrice: Double?,
        override val originalPrice: Double?,
        val salesDriver: String?,
        override val metricPrice: MetricPrice?,
        val weeeTakeBack: WeeeTakeBack,
        val isAvailable: Boolean,
        val trackingSource: TrackingSource?,
    ) : CheckoutItem()
}
