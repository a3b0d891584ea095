/*
 * Turns raw basket amounts and a currency code into formatted price strings plus display flags.
 * Every amount goes through one helper that calls the injected price formatter, so a single failed
 * amount is logged and replaced by a placeholder without failing the whole mapping.
 */
package de.galronia.app.basket.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.basket.model.BasketPrices
import de.galronia.app.common.mapper.price.PriceMapper.PriceAndCurrencyCodeToFormattedPriceMapper
import de.galronia.app.common.mapper.price.PriceMapper.PriceAndCurrencyCodeToFormattedPriceMapper.PriceAndCurrencyCode
import app.mapper3.DefaultDispatcher
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import logging.Logger

class BasketPricesMapper(
    private val priceMapper: PriceAndCurrencyCodeToFormattedPriceMapper,
    defaultDispatcher: DefaultDispatcher
) : BaseMapper<BasketPricesMapper.Parameter, BasketPrices>(defaultDispatcher) {

    data class Parameter(
        val subTotal: Double,
        val total: Double,
        val shippingCost: Double,
        val discount: Double,
        val currencyCode: String,
        val totalInterest: Double?,
        val voucherValue: Double?
    )

    /**
     * The flags are computed from the raw doubles, not the formatted strings, so a negative
     * discount counts as unavailable and only an exact 0.0 shipping cost counts as free.
     */
    override suspend fun mapItem(item: Parameter): BasketPrices = with(item) {
        BasketPrices(
            subTotal = toPriceString(subTotal, currencyCode),
            total = toPriceString(total, currencyCode),
            shippingCost = toPriceString(shippingCost, currencyCode),
            discount = toPriceString(discount, currencyCode),
            voucherValue = getFormattedVoucherValue(item),
            isDiscountAvailable = item.discount > 0,
            isFreeShipping = item.shippingCost == 0.0,
            isVoucherAvailable = item.voucherValue != null && item.voucherValue > 0.0,
            totalInterestLabel = item.totalInterest?.let { toPriceString(it, currencyCode) }
        )
    }

    /**
     * A null voucher returns "" without calling the formatter; otherwise the value is negated, so
     * 5.0 is formatted as -5.0.
     */
    private suspend fun getFormattedVoucherValue(item: Parameter): String {
        return toPriceString(-(item.voucherValue ?: return ""), item.currencyCode)
    }

    // Mapping failures are logged and fall back to "NOT_AVAILABLE"; cancellation is rethrown.
    private suspend fun toPriceString(price: Double, currencyCode: String): String {
        val result = try {
            Result.success(priceMapper.map(PriceAndCurrencyCode(price, currencyCode)))
        } catch (e: Throwable) {
            // ensureActive throws only if this coroutine is cancelled, so a real cancellation
            // escapes while a stray CancellationException from an active job is treated as an
            // ordinary failure.
            if (e is CancellationException) coroutineContext.ensureActive()
            Result.failure(e)
        }
        result.onFailure { error ->
            if (error is CancellationException) coroutineContext.ensureActive()
            Logger.e(error, "Couldn't map double $price to a price string")
        }
        return result.getOrElse { error ->
            if (error is CancellationException) coroutineContext.ensureActive()
            null
        } ?: "NOT_AVAILABLE"
    }
}
