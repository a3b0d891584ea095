/*
 * Maps an order checkout item to its UI model with the inherited base-class helpers for the item
 * code, subtotal, image URL, variant and price labels. It fills the same display fields as the
 * basket mapping but leaves out the sold-out message, stock disclaimer, quantity-button state and
 * quantity cap.
 */
package de.galronia.app.common.mapper.checkout

import android.content.Context
import de.galronia.app.common.mapper.price.PriceMapper
import de.galronia.app.common.model.checkout.CheckoutItemUiModel
import de.galronia.app.common.product.model.BadgeUiModel
import de.galronia.app.domain.common.model.CheckoutItem
import app.mapper3.DefaultDispatcher
import app.product.badge.VariantDimensionMapper

class OrderItemToOrderItemUiModelMapper(
    context: Context,
    priceAndCurrencyCodeToFormattedPriceMapper: PriceMapper.PriceAndCurrencyCodeToFormattedPriceMapper,
    variantDimensionsListToDimensionLabelMapper: VariantDimensionMapper,
    defaultDispatcher: DefaultDispatcher
) : BaseCheckoutItemToCheckoutItemUiModelMapper<CheckoutItem.Order, CheckoutItemUiModel.Order>(
    context,
    priceAndCurrencyCodeToFormattedPriceMapper,
    variantDimensionsListToDimensionLabelMapper,
    defaultDispatcher
) {
    /**
     * with(item) makes the order the receiver, so getItemCodeLabel and appendScreenSuffix act on
     * it, and this in the argument list refers to the order.
     */
    override suspend fun mapItem(item: CheckoutItem.Order): CheckoutItemUiModel.Order = with(item) {
        val itemCodeLabelFormatted = getItemCodeLabel()

        // Subtotal is unit price times quantity in the order's currency; the lambda lazily builds
        // a description naming this item.
        val subtotal = toPriceString(price * quantity, currencyCode) { "Subtotal of $item" }

        CheckoutItemUiModel.Order(
            sku = sku,
            brandName = brand?.run { shortName ?: name },
            formattedSku = itemCodeLabelFormatted,
            productName = shortName,
            rawPrice = price,
            categoryPath = categoryPath,
            quantity = quantity,
            imageUrl = appendScreenSuffix(),
            selectedVariant = getSelectedVariantLabel(this),
            priceLabel = subtotal,
            metricPriceLabel = getMetricPriceLabelOrNull(this),
            strikeThroughPriceLabel = getUnitPriceLabelOrNull(this),
            trackingBrandName = brand?.run { productLine ?: name },
            salesDriverBadge = salesDriver?.let(BadgeUiModel.WithFormattedLabel::SalesDriver),
            isSoldOut = !isAvailable,
            weeeTakeBack = weeeTakeBack
        )
    }
}
