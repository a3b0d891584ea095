/*
 * Holds a product's price data as a serializable value and turns amounts into display strings.
 * Each formatter builds a prefix from the currency and then formats the amount with one shared
 * NumberFormat. The first call creates that format from the given language, or from the device's
 * language when none is given, and every later call reuses it. A null price gives null from
 * toPrice and toPriceWithCurrency, but an empty string from toPriceNotZero.
 */
package de.galronia.app.model

import java.io.Serializable
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

data class ProductPrice(
    val price: Number? = null,
    val referencePrice: Number? = null,
    val country: String? = null,
    val currency: String? = null,
    val priceLabel: String? = null,
    val referencePriceLabel: String? = null,
    val priceDiscount: Number? = null,
    val priceValidTo: String? = null,
    val shippingCosts: Number? = null,
    val basePrice: Number? = null,
    val basePriceUnit: String? = null,
    val basePriceRefAmount: Any? = 0,
    val basePriceInfo: String? = null
) : Serializable {

    companion object {
        /**
         * A null, blank or unknown currency code gives an empty symbol, so the result then starts
         * with a space.
         */
        private fun getCurrencySymbol(currency: String?) =
            if (currency.isNullOrBlank()) {
                ""
            } else {
                try {
                    Currency.getInstance(currency).symbol
                } catch (e: IllegalArgumentException) {
                    ""
                }
            }

        // Created once and shared by all later calls
        private var priceNumberFormat: NumberFormat? = null

        private fun initPriceNumberFormat(language: String?): NumberFormat {
            // Once a format is cached, the language argument is ignored, so a later call with
            // another language still uses the first call's locale.
            priceNumberFormat?.also {
                return it
            }

            // Fraction digits are fixed at two both ways; with language "de", 1234.5 becomes
            // "1.234,50" and 3 becomes "3,00".
            val newFormat = NumberFormat.getNumberInstance(Locale(language ?: Locale.getDefault().language)).apply {
                minimumFractionDigits = 2
                maximumFractionDigits = 2
                isGroupingUsed = true
            }

            priceNumberFormat = newFormat
            return newFormat
        }

        fun toPrice(price: Number?, currency: String?, language: String?) =
            when (price) {
                null -> null
                else -> {
                    val currencySymbol = getCurrencySymbol(currency)
                    val numberFormat = initPriceNumberFormat(language)
                    val formattedPrice = numberFormat.format(price) ?: ""
                    "$currencySymbol $formattedPrice"
                }
            }

        fun toPriceWithCurrency(price: Number?, currency: String?, language: String?) =
            when (price) {
                null -> null
                else -> {
                    // Uses the code text as given, for example "EUR 1.234,50", instead of looking
                    // up a symbol.
                    val currencySymbol = currency ?: ""
                    val numberFormat = initPriceNumberFormat(language)
                    val formattedPrice = numberFormat.format(price) ?: ""
                    "$currencySymbol $formattedPrice"
                }
            }

        fun toPriceNotZero(price: Number?, currency: String?, language: String?): String {
            return when (price) {
                null -> ""
                else -> {
                    // Compares the formatted strings, so any amount that rounds to zero at two
                    // digits, such as 0.004, also gives an empty string.
                    if (toPrice(price, currency, language) == toPrice(0, currency, language))
                        ""
                    else
                        toPrice(price, currency, language) as String
                }
            }
        }
    }
}
