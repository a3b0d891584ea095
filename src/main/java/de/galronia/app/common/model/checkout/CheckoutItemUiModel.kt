/*
 * UI model for one checkout product line, split into Basket and Order variants. Both share the
 * same product, price, badge and take-back fields and implement the metric and strike-through
 * labels of WithAdditionalPriceLabels. Only Basket adds stock texts and quantity-control state.
 */
package de.galronia.app.common.model.checkout

import de.galronia.app.common.model.WithAdditionalPriceLabels
import de.galronia.app.common.product.model.BadgeUiModel
import de.galronia.app.domain.common.model.WeeeTakeBack

/**
 * Being sealed, a when over Basket and Order needs no else branch.
 */
sealed class CheckoutItemUiModel : WithAdditionalPriceLabels {

    /**
     * The last five fields exist only here: sold-out and low-stock texts, button and border flags,
     * and a quantity maximum.
     */
    data class Basket(
        val sku: Long,
        val brandName: String?,
        val formattedSku: String,
        val productName: String,
        val rawPrice: Double,
        val categoryPath: String?,
        val quantity: Int,
        val imageUrl: String?,
        val selectedVariant: String?,
        val priceLabel: String,
        override val metricPriceLabel: String?,
        override val strikeThroughPriceLabel: String?,
        val trackingBrandName: String?,
        val salesDriverBadge: BadgeUiModel.WithFormattedLabel.SalesDriver?,
        val isSoldOut: Boolean,
        val weeeTakeBack: WeeeTakeBack,
        val basketItemIsSoldOutString: String?,
        val lowOnStockProductText: String?,
        val isButtonDisabled: Boolean,
        val isQuantityBordered: Boolean,
        val maxProductItemVariantQuantityInBasket: Int
    ) : CheckoutItemUiModel()

    /**
     * Repeats Basket's first sixteen fields, but the parent exposes only the two interface labels,
     * so other shared fields must be read per subclass.
     */
    data class Order(
        val sku: Long,
        val brandName: String?,
        val formattedSku: String,
        val productName: String,
        val rawPrice: Double,
        val categoryPath: String?,
        val quantity: Int,
        val imageUrl: String?,
        val selectedVariant: String?,
        val priceLabel: String,
        override val metricPriceLabel: String?,
        override val strikeThroughPriceLabel: String?,
        val trackingBrandName: String?,
        val salesDriverBadge: BadgeUiModel.WithFormattedLabel.SalesDriver?,
        val isSoldOut: Boolean,
        val weeeTakeBack: WeeeTakeBack
    ) : CheckoutItemUiModel()
}
