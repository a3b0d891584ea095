package de.galronia.app.product.detail.mapper

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.common.mapper.price.PriceMapper.PriceAndCurrencyCodeToFormattedPriceMapper
import de.galronia.app.common.mapper.price.PriceMapper.PriceAndCurrencyCodeToFormattedPriceMapper.PriceAndCurrencyCode
import de.galronia.app.domain.product.model.Product
import de.galronia.app.presentation.productdetail.ProductDetailAction2
import de.galronia.app.renrezo.model.VariantForRenreZo
import app.productdetail.state.findSelectedVariant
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
        val price = PriceAndCurrencyCode(price = value, currencyCode = currency)
        priceAndCurrencyCodeToFormattedPriceMapper.map(price)
    }.onFailure { er ->
        Logger2.e(er, "Couldn't get Formatted Price")
    }.getOrNull()

    override suspend fun mapItem(input: ProductDetailAction2.Load.ProductLoad): VariantForRenreZo {
        val currentVariant = input.findSelectedVariant()
        // A price that fails to format is logged and then rethrown as IllegalArgumentException, so
        // no entry is built without a price. Tags are null both when dimensions are null and
        // when they are empty, never an empty list.
        return VariantForRenreZo(
            sku = currentVariant.sku.toString(),
            formattedPrice = currentVariant.price.toFormattedPrice() ?: throw IllegalArgumentException("Selected price is null"),
            name = input.product.name,
            tags = currentVariant.dimensions?.map { it.value }?.takeIf { it.isNotEmpty() },
            price = currentVariant.price.value,
        )
    }
}
