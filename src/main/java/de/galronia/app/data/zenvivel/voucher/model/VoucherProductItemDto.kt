/*
 * Gson model for one voucher product item; every field is optional and base_product_no maps to
 * baseSku.
 */
package de.galronia.app.data.zenvivel.voucher.model

import com.google.gson.annotations.SerializedName

data class VoucherProductItemDto(
    @SerializedName("name") val name: String? = null,
    @SerializedName("mode") val mode: String? = null,
    @SerializedName("base_product_no") val baseSku: String? = null,
)
