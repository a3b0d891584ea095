/*
 * One product sent for voucher validation, and the same shape comes back in the response's
 * validProducts list.
 */
package de.galronia.app.data.zenvivel.voucher.model

import com.google.gson.annotations.SerializedName

data class VoucherValidationProductDto(
    @SerializedName("base_product_no") val baseSku: String,
    @SerializedName("category_path") val categoryPath: String,
    @SerializedName("price_label") val priceLabel: String?,
)
