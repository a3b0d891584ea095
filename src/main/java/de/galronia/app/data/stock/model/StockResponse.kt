/*
 * Gson-mapped stock payload listing per-SKU amounts.
 */
package de.galronia.app.data.stock.model

import com.google.gson.annotations.SerializedName

data class StockResponse(
    @SerializedName("stock") val stock: List<SkuStock>
) {

    data class SkuStock(
        @SerializedName("sku") val sku: String,
        @SerializedName("amount") val amount: Int,
        @SerializedName("stock_reminder") val isRenreZoEnabled: Boolean?
    )
}
