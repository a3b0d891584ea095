/*
 * Builds the valid voucher info for the product detail screen from a voucher and a country code:
 * the voucher code, optional legal text and a bold headline containing the voucher amount. Only
 * the legal text has a fallback (null); any other failure propagates out of mapItem.
 */
package de.galronia.app.product.detail.mapper

import android.content.Context
import androidx.compose.ui.text.font.FontWeight
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.R
import de.galronia.app.domain.zenvivel.voucher.model.VoucherType
import de.galronia.app.domain.voucher.model.VoucherAndCountryCode
import de.galronia.app.product.detail.model.ProductDetailUiModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import legaltext.VoucherAndCountryCodeToLegalTextMapper
import textbuilder.buildWeightedText
import timber.log.Timber

class VoucherAndCountryCodeToProductDetailUiModelVoucherMapper(
    defaultDispatcher: CoroutineDispatcher,
    private val context: Context,
    private val legalTextMapper: VoucherAndCountryCodeToLegalTextMapper,
) : BaseMapper<VoucherAndCountryCode, ProductDetailUiModel.VoucherInfo>(defaultDispatcher) {
    /**
     * CancellationException is rethrown so coroutine cancellation still propagates. Any other
     * failure is logged and yields null, so the voucher is still shown, just without legal text.
     */
    private suspend fun getLegalTextOrNull(input: VoucherAndCountryCode) = try {
        legalTextMapper.map(input)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Timber.e(e, "Failed to map voucher and country code to legal text")
        null
    }

    override suspend fun mapItem(item: VoucherAndCountryCode): ProductDetailUiModel.VoucherInfo {
        val voucherCode = item.voucher.code
        val legalText = getLegalTextOrNull(item)
        val voucherDescription = item.voucher.run {
            // Percentage values drop their fraction through toInt, so 15.5 becomes "15%". Absolute
            // values use the value's own string form, with no currency added here.
            val voucherValue = when (type) {
                VoucherType.PERCENTAGE -> "${value.toInt()}%"
                VoucherType.ABSOLUTE -> "$value"
            }

            buildWeightedText(
                context.getString(R.string.product_voucher_modal_headline_message, voucherValue),
                FontWeight.Bold,
            )
        }
        // Always produces the Completed.Valid variant; this mapper creates no other VoucherInfo
        // state.
        return ProductDetailUiModel.VoucherInfo.Completed.Valid(voucherCode, legalText, voucherDescription)
    }
}
