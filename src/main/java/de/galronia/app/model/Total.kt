/*
 * Price total that formats its raw number for a shop, preferring the currency symbol over the
 * currency code.
 */
package de.galronia.app.model

import java.io.Serializable

data class Total(
    val rawValue: Number? = null,
    val value: String? = null,
    val currencySymbol: String? = null,
    val currencyCode: String? = null
) : Serializable {

    fun getPrice(shop: String): String {
        return currencySymbol?.let {
            ProductPrice.toPriceWithCurrency(rawValue ?: 0.0, it, shop)
        } ?: ProductPrice.toPrice(rawValue ?: 0.0, currencyCode, shop) ?: ""
    }

    fun getPriceIgnoringZero(shop: String): String {
        // A null or zero value gives "" instead of a zero price.
        if (rawValue == null || rawValue.toDouble() == 0.0)
        return ""

        return currencySymbol?.let {
            ProductPrice.toPriceWithCurrency(rawValue, it, shop)
        } ?: ProductPrice.toPrice(rawValue, currencyCode, shop) ?: ""
    }
}
