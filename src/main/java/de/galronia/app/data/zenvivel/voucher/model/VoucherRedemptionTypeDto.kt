/*
 * Gson model holding one optional redemption type string from the type key.
 */
package de.galronia.app.data.zenvivel.voucher.model

import com.google.gson.annotations.SerializedName

class VoucherRedemptionTypeDto {
    @SerializedName("type")
    val type: String? = null
}
