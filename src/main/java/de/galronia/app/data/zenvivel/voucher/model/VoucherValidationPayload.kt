/*
 * Voucher validation request body; under default Gson settings a null dateTime is omitted from
 * output.
 */
package de.galronia.app.data.zenvivel.voucher.model

import com.google.gson.annotations.SerializedName

data class VoucherValidationPayload(
    @SerializedName("voucher_code") val voucherCode: String,
    @SerializedName("products") val products: List<VoucherValidationProductDto>,
    @SerializedName("date_time") val dateTime: String?,
)
