/*
 * Turns a price into display text with a comma for decimals, a dot for grouping and a currency
 * symbol, putting the symbol after the amount when the selected country is Germany and before it
 * otherwise. The abstract base reads the country code from the config handle and picks that order.
 * Two nested mappers build their strings in mapItem and expose suspend entry points that wrap
 * their arguments in an input record and pass it to mapOrNull from BaseMapper. The country code is
 * read again on every format call.
 */
package de.galronia.app.common.mapper.price

import app.config.holder2.LocalizedConfigRepositoryHandle
import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.tallevik.model.CountryCode
import logging.Logger
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Currency
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

abstract class PriceMapper<T : Any>(
    defaultDispatcher: DefaultDispatcher
) : BaseMapper<T, String>(defaultDispatcher) {

    /**
     * Each subclass fills this from its constructor argument, and isGermanPriceFormat reads the
     * country code through it.
     */
    abstract val selectedCountryCodeUseCase: LocalizedConfigRepositoryHandle

    // Falls back to the German format when the selected country code cannot be read.
    suspend fun isGermanPriceFormat(): Boolean {
        // Captured so each catch branch can call ensureActive, which rethrows when the coroutine
        // has been cancelled instead of folding the cancellation into a failure Result.
        val context = coroutineContext
        val countryCode: Result<CountryCode> = try {
            Result.success(CountryCode(selectedCountryCodeUseCase.localizedBackendConfigurationRepository.getCode()))
        } catch (throwable: Throwable) {
            if (throwable is CancellationException) context.ensureActive()
            Result.failure(throwable)
        }
        val isGerman: Result<Boolean> = if (countryCode.isSuccess) {
            try {
                // Exact string equality with Locale.GERMANY.country ("DE"), so a code of "DE"
                // gives true and "AT" gives false.
                Result.success(countryCode.getOrThrow().value == Locale.GERMANY.country)
            } catch (throwable: Throwable) {
                if (throwable is CancellationException) context.ensureActive()
                Result.failure(throwable)
            }
        } else {
            val exception = countryCode.exceptionOrNull()
            if (exception is CancellationException) context.ensureActive()
            Result.failure(exception ?: IllegalStateException("Current state is failure without exception!"))
        }
        // A failure is logged here once before the fallback below turns it into a value.
        isGerman.exceptionOrNull()?.let { throwable ->
            if (throwable is CancellationException) context.ensureActive()
            Logger.e(throwable, "Couldn't get is German Price Format!")
        }
        // Any remaining failure yields true, so an unreadable country code still produces the
        // amount-then-symbol order.
        return isGerman.getOrElse { throwable ->
            if (throwable is CancellationException) context.ensureActive()
            true
        }
    }

    /**
     * Formats a bare amount with its currency, for example 1234.5 and "EUR".
     */
    class PriceAndCurrencyCodeToFormattedPriceMapper(
        getSelectedCountryCodeUseCase: LocalizedConfigRepositoryHandle,
        defaultDispatcher: DefaultDispatcher
    ) : PriceMapper<PriceAndCurrencyCodeToFormattedPriceMapper.PriceAndCurrencyCode>(defaultDispatcher) {
        override val selectedCountryCodeUseCase: LocalizedConfigRepositoryHandle = getSelectedCountryCodeUseCase

        suspend fun formatPriceAndCurrencyCode(price: Double, currencyCode: String): String? =
            mapOrNull(
                PriceAndCurrencyCode(
                    price = price,
                    currencyCode = currencyCode
                )
            )

        override suspend fun mapItem(input: PriceAndCurrencyCode): String {
            // The separators are fixed whatever the default locale is, and only the other symbols
            // come from it, so 1234.5 becomes "1.234,50" under the pattern below.
            val symbols: DecimalFormatSymbols = DecimalFormatSymbols(Locale.getDefault()).apply {
                decimalSeparator = ','
                groupingSeparator = '.'
            }
            val decimalFormat = DecimalFormat("#,##0.00", symbols)
            val decimal = decimalFormat.format(input.price)
            // The symbol is always looked up for the German locale, so "EUR" gives "€".
            val symbol = Currency.getInstance(input.currencyCode).getSymbol(Locale.GERMANY)
            // With a German country code the result is "1.234,50 €", otherwise "€ 1.234,50".
            val parts = if (isGermanPriceFormat()) {
                arrayOf(decimal, symbol)
            } else {
                arrayOf(symbol, decimal)
            }
            return String.format("%s %s", *parts)
        }

        data class PriceAndCurrencyCode(
            val price: Double,
            val currencyCode: String
        )
    }

    /**
     * Formats a unit price: the amount and currency, followed by a quantity and its unit.
     */
    class PriceInformationToFormattedPriceMapper(
        getSelectedCountryCodeUseCase: LocalizedConfigRepositoryHandle,
        defaultDispatcher: DefaultDispatcher
    ) : PriceMapper<PriceInformationToFormattedPriceMapper.PriceInformation>(defaultDispatcher) {
        override val selectedCountryCodeUseCase: LocalizedConfigRepositoryHandle = getSelectedCountryCodeUseCase

        suspend fun formatPriceInformation(
            price: Double,
            currencyCode: String,
            quantity: Int,
            unit: String
        ): String? =
            mapOrNull(
                PriceInformation(
                    price = price,
                    currencyCode = currencyCode,
                    quantity = quantity,
                    unit = unit
                )
            )

        override suspend fun mapItem(input: PriceInformation): String {
            // Taken for the German locale, just as in the other mapper.
            val currencySymbol =
                Currency.getInstance(input.currencyCode).getSymbol(Locale.GERMANY)
            val symbols: DecimalFormatSymbols = DecimalFormatSymbols(Locale.getDefault()).apply {
                decimalSeparator = ','
                groupingSeparator = '.'
            }
            val decimalFormat = DecimalFormat("#,##0.00", symbols)
            val decimal = decimalFormat.format(input.price)
            // With price 2.5, "EUR", quantity 100 and unit "g", this gives "2,50 € / 100 g" for
            // Germany and "€ 2,50 / 100 g" otherwise.
            val parts = if (isGermanPriceFormat()) {
                arrayOf(decimal, currencySymbol, input.quantity, input.unit)
            } else {
                arrayOf(currencySymbol, decimal, input.quantity, input.unit)
            }
            // %d matches the Int quantity, which keeps its position in both orders.
            return String.format("%s %s / %d %s", *parts)
        }

        data class PriceInformation(
            val price: Double,
            val currencyCode: String,
            val quantity: Int,
            val unit: String,
        )
    }
}
