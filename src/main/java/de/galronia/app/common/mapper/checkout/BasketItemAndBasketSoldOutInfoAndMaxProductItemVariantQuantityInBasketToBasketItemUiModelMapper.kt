/*
 * Turns a basket checkout item, plus sold-out flags and a per-variant quantity cap, into the
 * basket UI model. mapItem unpacks the wrapper, chooses the sold-out message, then hands off to
 * toUiModelWith, which fills the model. Labels, prices and the image URL come from the inherited
 * base-class helpers, while the private helpers work out the stock disclaimer and the
 * quantity-button state from quantity and availableStockAmount. The quantity cap is passed through
 * unchanged.
 */
package de.galronia.app.common.mapper.checkout

import android.content.Context
import de.galronia.app.common.R
import de.galronia.app.common.mapper.price.PriceMapper
import de.galronia.app.common.model.checkout.CheckoutItemUiModel
import de.galronia.app.common.product.model.BadgeUiModel
import de.galronia.app.domain.basket.model.ItemQuantity
import de.galronia.app.domain.common.model.CheckoutItem
import app.mapper3.DefaultDispatcher
import app.product.badge.VariantDimensionMapper

class BasketItemAndBasketSoldOutInfoAndMaxProductItemVariantQuantityInBasketToBasketItemUiModelMapper(
    context: Context,
    priceAndCurrencyCodeToFormattedPriceMapper: PriceMapper.PriceAndCurrencyCodeToFormattedPriceMapper,
    variantDimensionsListToDimensionLabelMapper: VariantDimensionMapper,
    defaultDispatcher: DefaultDispatcher
) : BaseCheckoutItemToCheckoutItemUiModelMapper<BasketItemAndBasketSoldOutInfoAndMaxProductItemVariantQuantityInBasketToBasketItemUiModelMapper.BasketItemAndBasketSoldOutInfoAndMaxProductItemVariantQuantityInBasket, CheckoutItemUiModel.Basket>(
    context,
    priceAndCurrencyCodeToFormattedPriceMapper,
    variantDimensionsListToDimensionLabelMapper,
    defaultDispatcher
) {
    override suspend fun mapItem(item: BasketItemAndBasketSoldOutInfoAndMaxProductItemVariantQuantityInBasket): CheckoutItemUiModel.Basket {
        // Destructuring is by position, so it depends on the wrapper's constructor order; the
        // local names differ from the property names, for example displaySoldOutPopup is
        // isSoldOutDialogDisplayEnabled.
        val (basket, isEveryItemSoldOut, displaySoldOutPopup, maxProductItemVariantQuantityInBasket) = item
        // The message appears only when the popup is enabled and this item is unavailable; for
        // example, popup enabled, item unavailable and not every item sold out gives the
        // single-item string.
        val soldOutFullString = if (!displaySoldOutPopup || basket.isAvailable) {
            null
        } else {
            context.getString(
                if (isEveryItemSoldOut) R.string.basket_error_multi_item_sold_out else R.string.basket_error_single_item_sold_out
            )
        }
        return basket.toUiModelWith(soldOutFullString, maxProductItemVariantQuantityInBasket)
    }

    private suspend fun CheckoutItem.Basket.toUiModelWith(
        soldOutFullString: String?,
        maxProductItemVariantQuantityInBasket: Int
    ): CheckoutItemUiModel.Basket {
        val itemCodeLabelFormatted = getItemCodeLabel()

        // Subtotal is unit price times quantity, formatted with the item's currency; the lambda
        // lazily builds a description naming this item.
        val subtotal = toPriceString(price * quantity, currencyCode) { "Subtotal of ${this@toUiModelWith}" }

        // Brand display prefers shortName over name, while tracking prefers productLine over name.
        return CheckoutItemUiModel.Basket(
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
            weeeTakeBack = weeeTakeBack,
            basketItemIsSoldOutString = soldOutFullString,
            lowOnStockProductText = getQuantityLimitReachedString(),
            isButtonDisabled = isQuantityButtonDisabled(),
            isQuantityBordered = isPlusButtonDisabled(),
            maxProductItemVariantQuantityInBasket = maxProductItemVariantQuantityInBasket
        )
    }

    // Stock disclaimer, only for available items; none when more than 100 are in stock
    private fun CheckoutItem.Basket.getQuantityLimitReachedString(): String? = with(context) {
        // Branch order matters: each later case is reached only when every earlier condition is
        // false.
        when {
            !isAvailable -> null
            // Basket holds more than the stock, so the text states how many can actually be added,
            // with a dedicated string when the stock equals ItemQuantity.minQuantity.
            quantity > availableStockAmount -> when (availableStockAmount) {
                ItemQuantity.minQuantity -> getString(R.string.basket_disclaimer_add_one_available)
                else -> getString(R.string.basket_disclaimer_add_more_available, availableStockAmount)
            }
            // Reached only when quantity is at most the stock; it applies when the stock does not
            // exceed ItemQuantity.maxQuantity.
            quantity >= ItemQuantity.minQuantity && availableStockAmount <= ItemQuantity.maxQuantity -> when (availableStockAmount) {
                ItemQuantity.minQuantity -> getString(R.string.basket_disclaimer_item_available_once)
                else -> getString(R.string.basket_disclaimer_items_available, availableStockAmount)
            }
            // Stock above ItemQuantity.maxQuantity but at most 100 gets a generic message with no
            // count.
            availableStockAmount <= 100 -> getString(R.string.basket_disclaimer_more_items_available)
            else -> null
        }
    }

    /**
     * True whenever quantity is at or above the stock, which is the same as quantity >=
     * availableStockAmount.
     */
    private fun CheckoutItem.Basket.isQuantityButtonDisabled(): Boolean {
        return quantity > availableStockAmount || availableStockAmount == quantity
    }

    private fun CheckoutItem.Basket.isPlusButtonDisabled(): Boolean {
        return quantity > availableStockAmount
    }

    /**
     * Keep this constructor order in step with the destructuring in mapItem.
     */
    data class BasketItemAndBasketSoldOutInfoAndMaxProductItemVariantQuantityInBasket(
        val basketItem: CheckoutItem.Basket,
        val isEveryBasketItemSoldOut: Boolean,
        val isSoldOutDialogDisplayEnabled: Boolean,
        val maxProductItemVariantQuantityInBasket: Int
    )
}
