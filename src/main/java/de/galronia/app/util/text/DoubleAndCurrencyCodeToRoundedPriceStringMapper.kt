package de.galronia.app.util.text

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.util.text.DoubleAndCurrencyCodeToRoundedPriceStringMapper.DoubleAndCurrencyCode
import timber.log.Timber
import java.util.Currency
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlin.math.roundToInt
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Maps a double and a currency code to a properly formatted price.
 *
 * @param defaultDispatcher A dispatcher passed on to [BaseMapper].
 */
class DoubleAndCurrencyCodeToRoundedPriceStringMapper(
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<DoubleAndCurrencyCode, String>(defaultDispatcher) {

    /**
     * Converts an instance of [DoubleAndCurrencyCode] into a properly formatted price string,
     * e. g. "€ 135".
     *
     * @param v An instance of [DoubleAndCurrencyCode].
     * @return [String] representation of the given [DoubleAndCurrencyCode] which can be used directly for displaying on the UI.
     */
    override suspend fun mapItem(v: DoubleAndCurrencyCode): String {
        // Currency.getInstance throws for an unknown or malformed ISO 4217 code, and that case is
        // logged and treated as no currency.
        val currency = v.currencyCode.let {
            try {
                Currency.getInstance(it)
            } catch (e: Throwable) {
                // A cancellation is only propagated when this coroutine itself was cancelled
                if (e is CancellationException) coroutineContext.ensureActive()
                Timber.d(e)
                null
            }
        }
        val symbol = try {
            // The symbol is always taken for the German locale, e.g. "EUR" gives "€".
            currency?.getSymbol(Locale.GERMANY)
        } catch (e: Throwable) {
            if (e is CancellationException) coroutineContext.ensureActive()
            Timber.d(e)
            null
        }
        // Example: price 134.5 with "EUR" gives "€ 135", because roundToInt rounds ties upward; a
        // NaN price throws.
        return symbol?.let { nnSymbol ->
            String.format("%s %d", nnSymbol, v.price.roundToInt())
        } ?: run {
            // An invalid currency code always ends here, so no price is ever formatted without a
            // symbol.
            throw IllegalArgumentException("A non null currency symbol is required to create a properly formatted price")
        }
    }


    /**
     * @param price The price that will be displayed on the view, e. g. 135,00
     * @param currencyCode Currency that will be substituted with the price, e. g. "EUR"
     */
    data class DoubleAndCurrencyCode(val price: Double, val currencyCode: String)
}
