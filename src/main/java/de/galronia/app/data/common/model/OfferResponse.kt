/*
 * Models a basket offer read from JSON through Gson, with each SerializedName key mapping a
 * snake_case JSON field onto a property. The offer holds the basket id, its line items as
 * OrderItemResponse, and its shipping, product, savings and final totals as Double amounts in the
 * given currency code. The voucher and the installment plan are optional and are null when the
 * JSON leaves them out or sets them to null.
 */
package de.galronia.app.data.common.model

import com.google.gson.annotations.SerializedName

data class OfferResponse(
    @SerializedName("basket_id")
    val basketId: String,
    @SerializedName("items")
    val items: List<OrderItemResponse>,
    @SerializedName("currency")
    val currencyCode: String,
    @SerializedName("shipping_cost")
    val shippingCost: Double,
    @SerializedName("total_product_price")
    val totalProductPrice: Double,
    @SerializedName("total_savings")
    val totalSavings: Double,
    @SerializedName("total_price")
    val totalPrice: Double,
    @SerializedName("voucher")
    val voucher: Voucher?,
    @SerializedName("payment")
    val selectedInstallmentPlan: SelectedInstallmentPlan?
) {
    data class Voucher(
        @SerializedName("type")
        val type: String,
        @SerializedName("value")
        val value: Double
    )

    /**
     * Every field here is nullable, so a payment object that has only some of these keys still
     * parses; the object itself is read from the "payment" key.
     */
    data class SelectedInstallmentPlan(
        @SerializedName("method")
        val method: String?,
        @SerializedName("installment_count")
        val count: Int?,
        @SerializedName("installment")
        val installment: Double?,
        @SerializedName("final_installment")
        val finalInstallment: Double?,
        @SerializedName("interest_rate")
        val interestRate: Double?,
        @SerializedName("total_interest")
        val totalInterest: Double?,
        @SerializedName("total")
        val total: Double?,
        @SerializedName("calculation_id")
        val calculationId: String?
    )
}
