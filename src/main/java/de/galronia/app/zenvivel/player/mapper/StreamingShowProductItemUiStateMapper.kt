/*
 * Turns a list of product items plus an optional voucher and a country code into the product-list
 * UI state of a streaming show. Without a voucher the items pass through unchanged. With one, each
 * item whose base SKU appears in the voucher's base SKU list gets a two-part bold/normal discount
 * label. A banner label, the voucher code and the legal text are built alongside it. Failures
 * while normalizing a SKU or building the legal text are logged and turned into null, so mapping
 * continues.
 */
package de.galronia.app.zenvivel.player.mapper

import android.content.Context

import com.ixbefen.domain.mapper.BaseMapper

import kotlinx.coroutines.CoroutineDispatcher

import de.galronia.app.common.product.model.ProductItemUiModel
import de.galronia.app.domain.tallevik.model.CountryCode
import de.galronia.app.domain.zenvivel.voucher.model.Voucher
import de.galronia.app.domain.zenvivel.voucher.model.VoucherType
import de.galronia.app.domain.voucher.model.VoucherAndCountryCode
import de.galronia.app.zenvivel.R
import de.galronia.app.zenvivel.player.model.ProductListVoucherUiModel
import de.galronia.app.zenvivel.player.model.StreamingShowProductItemsUiState

import androidx.compose.ui.text.font.FontWeight

import kotlinx.collections.immutable.toPersistentList

import legaltext.VoucherAndCountryCodeToLegalTextMapper

import logging.Logger2

import product.sku.ProductSkuNormalizer

import androidx.compose.ui.text.AnnotatedString

import textbuilder.buildWeightedText

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * The context resolves string resources, the SKU normalizer gives the base SKU that is matched
 * against the voucher, and the legal text mapper gives the per-country voucher text; the
 * dispatcher is only handed to BaseMapper.
 */
class StreamingShowProductItemUiStateMapper(
    private val context: Context,
    private val skuToBaseSkuMapper: ProductSkuNormalizer,
    private val voucherAndCountryCodeToLegalTextMapper: VoucherAndCountryCodeToLegalTextMapper,
    defaultDispatcher: CoroutineDispatcher,
) : BaseMapper<StreamingShowProductItemUiStateMapper.ProductItemUiModelsAndVoucherAndCountryCode, StreamingShowProductItemsUiState>(
    defaultDispatcher
) {

    /**
     * Input bundle for mapItem; a null voucher selects the WithoutVoucher state.
     */
    data class ProductItemUiModelsAndVoucherAndCountryCode(
        val productItemUiModels: List<ProductItemUiModel>,
        val voucher: Voucher?,
        val countryCode: CountryCode,
    )

    override suspend fun mapItem(item: ProductItemUiModelsAndVoucherAndCountryCode): StreamingShowProductItemsUiState {
        val productItemUiModels = item.productItemUiModels
        /**
         * A missing voucher returns early, so buildUiStateWith always receives a non-null voucher.
         */
        val voucher = item.voucher ?: return StreamingShowProductItemsUiState.Complete.WithoutVoucher(
            productItemUiModels = productItemUiModels.toPersistentList(),
        )
        return buildUiStateWith(
            productItemUiModels = productItemUiModels,
            voucher = voucher,
            countryCode = item.countryCode,
        )
    }

    private suspend fun buildUiStateWith(
        productItemUiModels: List<ProductItemUiModel>,
        voucher: Voucher,
        countryCode: CountryCode,
    ): StreamingShowProductItemsUiState.Complete.WithVoucher {
        // Labels must be applied first, because both the banner wording and
        // isVoucherAppliedToAllProducts are derived from which items ended up with a
        // discountLabel.
        val updatedProducts = productItemUiModels.withVoucher(voucher)
        val voucherValue = voucher.value
        val voucherType = voucher.type
        val label = buildVoucherProductListLabel(
            voucherType = voucherType,
            voucherValue = voucherValue,
            allDiscounted = updatedProducts.allProductsHaveBaseSku()
        )
        return StreamingShowProductItemsUiState.Complete.WithVoucher(
            productItemUiModels = updatedProducts.toPersistentList(),
            productListVoucherUiModel = ProductListVoucherUiModel(
                voucherMessage = label,
                voucherCode = voucher.code,
                legalText = voucher.toVoucherLegalTextOrNull(countryCode),
                isVoucherAppliedToAllProducts = updatedProducts.allProductsHaveBaseSku(),
            )
        )
    }

    private suspend fun ProductItemUiModel.getBaseSkuOrNull(): Long? {
        // Any exception from the normalizer is caught, so a single bad SKU cannot stop the whole
        // list from mapping.
        val result = runCatching {
            skuToBaseSkuMapper.map(this.sku)
        }
        result.exceptionOrNull()?.let {
            Logger2.e(it, "Failed to map SKU: $sku to base SKU")
            // A null result makes withVoucher leave this item unchanged and without a discount
            // label.
            return null
        }
        return result.getOrNull()
    }

    private suspend fun Voucher.toVoucherLegalTextOrNull(countryCode: CountryCode): String? {
        val result = runCatching {
            voucherAndCountryCodeToLegalTextMapper.map(VoucherAndCountryCode(this, countryCode))
        }
        result.exceptionOrNull()?.let {
            Logger2.e(it, "Failed to map voucher and country code to legal text")
            // On failure the voucher UI model is still built, just with a null legal text.
            return null
        }
        return result.getOrNull()
    }

    private fun buildVoucherProductListLabel(
        voucherType: VoucherType,
        voucherValue: Double,
        allDiscounted: Boolean,
    ): AnnotatedString {
        // The result is the bold banner label, then a space and the normal-weight discount note,
        // joined into one AnnotatedString.
        return buildWeightedText(
            text = context.getString(R.string.streaming_show_product_item_voucher_banner_label),
            fontWeightHolder = FontWeight.Bold,
        )
            .plus(
                buildWeightedText(
                    " ${
                        context.getString(
                            R.string.streaming_show_product_item_voucher_banner_discount_note,
                            when (voucherType) {
                                VoucherType.PERCENTAGE -> "${voucherValue.toInt()}%"
                                VoucherType.ABSOLUTE -> "$voucherValue"
                            },
                            context.getString(if (allDiscounted) R.string.streaming_show_product_item_voucher_banner_all_discounted_note else R.string.streaming_show_product_item_voucher_banner_note),
                        )
                    }",
                    fontWeightHolder = FontWeight.Normal
                )
            )
    }

    private suspend fun List<ProductItemUiModel>.withVoucher(voucher: Voucher): List<ProductItemUiModel> {
        return map { productItem ->
            val baseSku = productItem.getBaseSkuOrNull()
                ?: return@map productItem
            // Base SKUs are compared as strings, so the Long is converted first. A null
            // productBaseSkus list matches no product.
            return@map if (voucher.productBaseSkus.orEmpty().contains(baseSku.toString())) {
                val discountedPrice = when (voucher.type) {
                    // Percentage example: value 20 and rawPrice 49.99 give 0.2 × 49.99 = 9.998.
                    // For ABSOLUTE the amount is the voucher value itself, whatever the price.
                    VoucherType.PERCENTAGE -> (voucher.value / 100) * productItem.rawPrice
                    VoucherType.ABSOLUTE -> voucher.value
                }
                // Only discountLabel is replaced; all other fields of the item are kept by copy.
                return@map productItem.copy(
                    discountLabel = buildWeightedText(
                        text = context.getString(R.string.streaming_show_product_item_voucher_price_label),
                        fontWeightHolder = FontWeight.Bold
                    )
                        .plus(
                            buildWeightedText(
                                text = context.getString(
                                    R.string.streaming_show_product_item_voucher_price,
                                    BigDecimal.valueOf(discountedPrice)
                                        .setScale(2, RoundingMode.DOWN)
                                        .toString(),
                                ),
                                fontWeightHolder = FontWeight.Normal
                            )
                        ),
                )
            } else productItem
        }
    }

    private companion object {
        // Only products covered by the voucher receive a discount label.
        fun List<ProductItemUiModel>.allProductsHaveBaseSku(): Boolean {
            // For an empty list all returns true, so the all-discounted note is shown and the
            // voucher counts as applied to all products.
            return all { it.discountLabel != null }
        }
    }
}
