/*
 * Maps a loaded product-detail state to the price UI model. mapItem picks the explicitly selected
 * variant or the product's default variant and passes its Price to toPrice, which fills each UI
 * field. Amounts come from the injected currency formatter, and the per-unit label comes from the
 * price-information formatter. Reference and strikethrough labels get a strikethrough span and are
 * null when their price or its formatting is missing, but the main price must format or mapping
 * fails.
 */
package de.galronia.app.product.detail.mapper

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.StrikethroughSpan
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.common.mapper.price.PriceMapper.PriceAndCurrencyCodeToFormattedPriceMapper
import de.galronia.app.common.mapper.price.PriceMapper.PriceInformationToFormattedPriceMapper
import de.galronia.app.domain.product.model.Product.Variant.Price
import de.galronia.app.presentation.productdetail.ProductDetailAction2.Load.ProductLoad
import de.galronia.app.product.detail.model.ProductDetailUiModel
import logging.Logger
import java.text.SimpleDateFormat
import java.util.Locale
import app.mapper3.DefaultDispatcher
import app.productdetail.state.findSelectedVariant

class ProductLoadCompleteStateToPriceUiModelMapper(
    private val priceAndCurrencyCodeToFormattedPriceMapper: PriceAndCurrencyCodeToFormattedPriceMapper,
    private val priceInformationToFormattedPriceMapper: PriceInformationToFormattedPriceMapper,
    defaultDispatcher: DefaultDispatcher,
) : BaseMapper<ProductLoad, ProductDetailUiModel.Price>(defaultDispatcher) {
    private val simpleDateFormat: SimpleDateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())

    override suspend fun mapItem(item: ProductLoad): ProductDetailUiModel.Price {
        val product = item.product
        // An explicit selection is resolved by findSelectedVariant; otherwise the default variant
        // is searched below.
        val variant = if(item.productStateInfo.selectedVariantSku != null) {
            item.findSelectedVariant()
        } else {
            // Falls back to the default variant when no variant was selected explicitly
            val selectedVariant = runCatching {
                // Here selectedVariantSku is null, so the elvis always yields
                // product.sku.variantSku; first throws when no variant has that SKU, and
                // runCatching captures it for logging.
                product.variants.first { it.sku == (item.productStateInfo.selectedVariantSku ?: product.sku.variantSku) }
            }
            selectedVariant.exceptionOrNull()?.let { exception ->
                Logger.e(exception, "Cannot find selected or default variant for product: ${product.sku.baseSku}")
            }
            // Rethrows after logging, so a missing default variant fails the whole mapping instead
            // of producing a partial model.
            selectedVariant.getOrThrow()
        }
        return variant.price.toPrice()
    }
    private suspend fun Price.getFormattedReferencePrice(): SpannableString? {
        val referencePrice = referencePrice ?: return null
        val formattedPrice = priceAndCurrencyCodeToFormattedPriceMapper
            .formatPriceAndCurrencyCode(referencePrice.value, currency) ?: return null
        // 33 = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        return SpannableString.valueOf(SpannableStringBuilder().append(formattedPrice, StrikethroughSpan(), 33))
    }
    private suspend fun Price.getFormattedStrikethroughPrice(): SpannableString? {
        // Prefers the original price and falls back to the reference price, so with no original
        // price both labels show the same struck-through reference amount.
        val strikethroughPrice = originalPrice?.value ?: referencePrice?.value ?: return null
        val formattedPrice = priceAndCurrencyCodeToFormattedPriceMapper
            .formatPriceAndCurrencyCode(strikethroughPrice, currency) ?: return null
        return SpannableString.valueOf(SpannableStringBuilder().append(formattedPrice, StrikethroughSpan(), 33))
    }

    private suspend fun Price.requireFormattedPrice(): String {
        // The formatter returning null throws IllegalArgumentException here, unlike the nullable
        // labels.
        return requireNotNull(priceAndCurrencyCodeToFormattedPriceMapper.formatPriceAndCurrencyCode(this.value, currency)) {
            "Couldn't get formatted price from $this"
        }
    }
    /**
     * Percentages render as "-%d%%", so a savingsPercent of 20 gives "-20%". salesPercentage uses
     * the same original-then-reference order as the strikethrough price. isPriceLegalTextDisplayed is true only
     * when both prices are present.
     */
    private suspend fun Price.toPrice(): ProductDetailUiModel.Price {
        return ProductDetailUiModel.Price(
            price = requireFormattedPrice(),
            label = displayText,
            referencePriceLabel = getFormattedReferencePrice(),
            referencePriceSavingsPercent = referencePrice?.savingsPercent?.let { "-%d%%".format(it) },
            strikethroughPriceLabel = getFormattedStrikethroughPrice(),
            savingsPercent = originalPrice?.savingsPercent?.let { savingsPercent -> "-%d%%".format(savingsPercent) }
                ?: referencePrice?.savingsPercent?.let { savingsPercent -> "-%d%%".format(savingsPercent) },
            metricPriceLabel = metricPrice?.let { priceInformationToFormattedPriceMapper
                .formatPriceInformation(price = it.price, currencyCode = currency, quantity = it.quantity, unit = it.unit) },
            formattedPriceLabel = formattedValue,
            isPriceLegalTextDisplayed = originalPrice != null && referencePrice != null
        )
    }
}
