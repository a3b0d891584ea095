/*
 * Turns a price response into the domain price, copying plain fields and passing the nested
 * reference, original and base prices to their own mappers only when they are present. The
 * validity end string goes through the cached date parser. It is kept only when it falls strictly
 * before the far-future sentinel, so a sentinel date reads as "no end". A parse error is logged
 * and also gives null. The dispatcher is not used here and is handed straight to BaseMapper.
 */
package de.galronia.app.data.product.mapper

import com.ixbefen.domain.mapper.BaseMapper
import app.data.catalog.BasePriceToMetricPriceMapper
import de.galronia.app.data.product.model.ProductResponse
import de.galronia.app.domain.product.model.Product
import app.data.date.DateParsingMapper
import app.product.mapper.OriginalPriceMapper
import app.product.mapper.ReferencePriceMapper
import timber.log.Timber
import java.util.Date
import kotlinx.coroutines.CoroutineDispatcher

class PriceResponseToPriceMapper(
    private val basePriceToMetricPriceMapper: BasePriceToMetricPriceMapper,
    private val remoteDateStringToDateMapper: DateParsingMapper.CachedDateParser,
    private val referencePriceResponseToNonDiscountedReferencePriceMapper: ReferencePriceMapper,
    private val originalPriceResponseToNonDiscountedOriginalPriceMapper: OriginalPriceMapper,
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<ProductResponse.Variant.Price, Product.Variant.Price>(defaultDispatcher) {

    // Only dates before the far-future sentinel date count as valid.
    private suspend fun Date.isValid() = this.before(remoteDateStringToDateMapper.map("9999-12-31T23:59:59+01:00"))

    /**
     * Gives null in two cases: parsing throws, which is logged, or the date is not before the
     * sentinel. For example "9999-12-31T23:59:59+01:00" itself yields null because before() is
     * strict.
     */
    private suspend fun String.toDate() = runCatching {
        remoteDateStringToDateMapper.map(this).takeIf { it.isValid() }
    }.onFailure { throwable ->
        Timber.e(throwable, "Couldn't parse $this to millis")
    }.getOrNull()

    /**
     * A missing reference, original or base price stays null and is never sent to its mapper, so
     * those mappers only ever see non-null input.
     */
    override suspend fun mapItem(response: ProductResponse.Variant.Price): Product.Variant.Price {
        return Product.Variant.Price(
            value = response.value,
            currency = response.currencyCode,
            // The response names no currency symbol.
            currencySymbol = null,
            validTo = response.validTo.toDate(),
            formattedValue = response.formattedPriceLabel,
            referencePrice = response.reference?.let { referencePriceResponseToNonDiscountedReferencePriceMapper.map(it) },
            originalPrice = response.original?.let { originalPriceResponseToNonDiscountedOriginalPriceMapper.map(it) },
            metricPrice = response.base?.let { basePriceToMetricPriceMapper.map(it) },
            displayText = response.label,
        )
    }


}
