package de.galronia.app.common.mapper.checkout

import android.content.Context
import de.galronia.app.common.mapper.price.PriceMapper
import de.galronia.app.common.model.checkout.CheckoutItemUiModel
import de.galronia.app.common.product.model.BadgeUiModel
import de.galronia.app.domain.common.model.CheckoutItem
import app.mapper3.DefaultDispatcher
import app.product.badge.VariantDimensionMapper

/**
 * Maps a placed order item. It has the same shared fields as the basket mapper, but no sold-out
 * strings, stock disclaimer or quantity controls.
 */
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
    override suspend fun CheckoutItem.Order.toMappedEntity(): CheckoutItemUiModel.Order {
        val itemCodeLabelFormatted = getItemCodeLabel()

        // Subtotal is unit price times quantity, e.g. 10 × 3 = 30, in the item's currency.
        val subtotal = (price * quantity).toFormattedString(currencyCode) { this@toMappedEntity }

        return CheckoutItemUiModel.Order(
            sku = sku,
            brandName = brand?.run { shortName ?: name },
            itemKey = itemCodeLabelFormatted,
            shortName = shortName,
            price = price,
            path = categoryPath,
            quantity = quantity,
            imageUrl = appendScreenSuffix(),
            variantTypesAndValues = getSelectedVariantLabel(),
            subtotal = subtotal,
            metricPriceLabelOrNull = getMetricPriceLabelOrNull(),
            unitPriceLabelOrNull = getUnitPriceLabelOrNull(),
            trackingBrandName = brand?.run { productLine ?: name },
            salesDriver = salesDriver?.let(BadgeUiModel.WithFormattedLabel::SalesDriver),
            isSoldOutOrError = !isAvailable,
            weeeTakeBackLabel = weeeTakeBack
        )
    }
}
