/*
 * Abstract base for mappers that turn a CheckoutItem into a checkout UI model, offering shared
 * label helpers for image URL, metric price, selected variant, item code and unit price. Price
 * text always goes through toPriceString, which uses the injected price mapper. Errors in price
 * formatting and dimension mapping are logged and become an empty string or null rather than
 * failing the whole item. A CancellationException is rethrown only when the calling coroutine has
 * actually been cancelled.
 */
package de.galronia.app.common.mapper.checkout

import android.content.Context
import android.content.res.Configuration
import app.mapper3.DefaultDispatcher
import app.product.badge.VariantDimensionMapper
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.R
import de.galronia.app.common.mapper.price.PriceMapper.PriceAndCurrencyCodeToFormattedPriceMapper
import de.galronia.app.common.model.checkout.CheckoutItemUiModel
import de.galronia.app.domain.common.model.CheckoutItem
import de.galronia.app.util.ScreenResolution
import logging.Logger2
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

abstract class BaseCheckoutItemToCheckoutItemUiModelMapper<T : Any, UiModel : CheckoutItemUiModel>(
    val context: Context,
    val priceMapper: PriceAndCurrencyCodeToFormattedPriceMapper,
    val dimensionMapper: VariantDimensionMapper,
    defaultDispatcher: DefaultDispatcher
) : BaseMapper<T, UiModel>(defaultDispatcher) {

    // The image sized for this device's screen.
    fun CheckoutItem.appendScreenSuffix(): String? {
        // A null imageUrl yields null instead of a URL.
        return imageUrl?.let { ScreenResolution.buildImageUrl(it) }
    }

    /**
     * Build a price label for metric products: "<price> / <quantity> <unit>"
     */
    suspend fun getMetricPriceLabelOrNull(v: CheckoutItem): String? {
        // A null metricPrice gives null; a formatting failure leaves the price part empty, so the
        // label still starts with " / ".
        return v.metricPrice
            ?.let { metric ->
                "%s / %d %s".format(
                    toPriceString(priceDouble = metric.price, currencyCode = v.currencyCode) {
                        "Error formatting metric price $v"
                    },
                    metric.quantity, metric.unit
                )
            }
    }

    suspend fun getSelectedVariantLabel(v: CheckoutItem): String? {
        return v.variantDimensions?.let {
            try {
                dimensionMapper.map(it)
            } catch (e: Throwable) {
                // ensureActive throws only if this coroutine's job is cancelled, so real
                // cancellation propagates while a CancellationException from an active coroutine
                // is logged like any other error.
                if (e is CancellationException) {
                    coroutineContext.ensureActive()
                }
                Logger2.errorLogger.error(e, "Error mapping dimensions $v")
                null
            }
        }
    }

    fun CheckoutItem.getItemCodeLabel(): String {
        // Codes longer than six characters keep only the first six, so "12345678" shows as
        // "123456".
        val itemCode = sku.toString().let { itemCodeString ->
            if (itemCodeString.length > 6) {
                itemCodeString.take(6)
            } else {
                itemCodeString
            }
        }
        return context.getString(R.string.cart_brand_item_code, itemCode)
    }

    suspend fun getUnitPriceLabelOrNull(item: CheckoutItem): String? {
        // originalPrice is preferred over referencePrice and multiplied by quantity, e.g. 2.5 × 3
        // gives 7.5; with neither set the result is null.
        val unitPrice = (item.originalPrice ?: item.referencePrice)?.times(item.quantity)
        return unitPrice?.let {
            toPriceString(it, item.currencyCode) {
                "Unit price label: $item"
            }
        }
    }
    
    /**
     * Formats [priceDouble] with [currencyCode] using [priceMapper].
     * On error, logs it together with [logMessage] and returns an empty String.
     */
    suspend fun toPriceString(
        priceDouble: Double,
        currencyCode: String,
        logMessage: () -> String
    ): String {
        // A null result from the formatter is turned into an exception so it takes the same
        // log-and-return-empty path as thrown errors.
        return try {
            priceMapper.formatPriceAndCurrencyCode(priceDouble, currencyCode)
                ?: throw IllegalArgumentException("Could not format price: $priceDouble")
        } catch (e: Throwable) {
            if (e is CancellationException) {
                coroutineContext.ensureActive()
            }
            // logMessage is evaluated only on failure, so successful calls never build the
            // message.
            val message = logMessage()
            Logger2.errorLogger.error(e, message)
            ""
        }
    }
}
