/*
 * Voucher validation result. Gson sets fields reflectively, so validProducts or voucherDetails can
 * still be null despite their non-null types.
 */
package de.galronia.app.data.zenvivel.voucher.model

import com.google.gson.annotations.SerializedName

data class VoucherValidationResponse(
    @SerializedName("valid_products") var validProducts: List<VoucherValidationProductDto>,
    @SerializedName("voucher_details") var voucherDetails: VoucherResponse,
    @SerializedName("valid") var isValid: Boolean?,
)
