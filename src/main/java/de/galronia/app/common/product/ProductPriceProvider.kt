/*
 * Formats a product's price for display, preferring the variant's promotional discount price over
 * the regular price. A promotional price is placed into the localized price header and the
 * formatted price is passed to bold as the part to emphasize. A regular price is bolded in full.
 * Implementers supply the Context for string lookup and the mapper that combines an amount with
 * the product's currency code.
 */
package de.galronia.app.common.product

import android.content.Context
import de.galronia.app.common.mapper.price.PriceMappers.PriceAndCurrencyCodeToFormattedPriceMapper
import de.galronia.app.domain.product.model.Product
import de.galronia.app.util.text.bold

interface ProductPriceProvider {

    val context: Context

    val priceAndCurrencyCodeToFormattedPriceMapper: PriceAndCurrencyCodeToFormattedPriceMapper

    suspend fun getFormattedPrice(product: Product): CharSequence? {
        val currency = product.currencyCode
        val promotionalPrice = product.variant?.discount?.promotionalPrice
        // A promotional price is shown inside the price header text, otherwise the regular price alone
        return if (promotionalPrice != null) {
            val priceAndAuxPrice = priceAndCurrencyCodeToFormattedPriceMapper.formatPriceAndCurrencyCode(promotionalPrice, currency)
                ?: return null
            val text = context.getString(R.string.price_header, priceAndAuxPrice)
            text.bold(priceAndAuxPrice)
        } else {
            val price = priceAndCurrencyCodeToFormattedPriceMapper.formatPriceAndCurrencyCode(product.price.inRegularPrice.amount, currency)
                ?: return null
            price.bold(price.toString())
        }
    }
}
