package de.galronia.app.product.detail.mapper

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.common.mapper.price.PriceAndCurrencyCodeToFormattedPriceMapper
import de.galronia.app.common.mapper.price.PriceAndCurrencyCodeToFormattedPriceMapper.PriceAndCurrencyCode
import de.galronia.app.domain.product.model.Product
import de.galronia.app.presentation.productdetail.ProductDetailAction2
import de.galronia.app.renrezo.model.VariantForRenreZo
import productstate.findSelectedVariant
import logging.Logger2

/**
 * Maps a loaded product to stock reminder data for its selected variant, keeping the price both
 * formatted and as the raw amount.
 */
class ProductLoadCompleteStateToVariantForRenreZoMapper(
    val priceAndCurrencyCodeToFormattedPriceMapper: PriceAndCurrencyCodeToFormattedPriceMapper,
    defaultDispatcher: DefaultDispatcher,
) : BaseMapper<ProductDetailAction2.Load.ProductLoad, VariantForRenreZo>(defaultDispatcher) {

    // Formats the price; failures are logged and yield null
    suspend fun Product.Variant.Price.toFormattedPrice() = runCatching {
        val price = PriceAndCurrencyCode(amount = amount, currencyCode = currencyCode)
        priceAndCurrencyCodeToFormattedPriceMapper.map(price)
    }.onFailure { er ->
        Logger2.e(er, "Couldn't get Formatted Price")
    }.getOrNull()

    override suspend fun toMappedEntity(input: ProductDetailAction2.Load.ProductLoad): VariantForRenreZo {
        val currentVariant = input.findSelectedVariant()
        // A price that fails to format is logged and then rethrown as IllegalArgumentException, so
        // no entry is built without a price. Attributes are null both when dimensions are null and
        // when they are empty, never an empty list.
        return VariantForRenreZo(
            sku = currentVariant.id.toString(),
            currentPrice = currentVariant.price.toFormattedPrice() ?: throw IllegalArgumentException("Selected price is null"),
            productId = input.product.id,
            attributes = currentVariant.dimensions?.map { it.value }?.takeIf { it.isNotEmpty() },
            priceNumerical = currentVariant.price.amount,
        )
    }
}
