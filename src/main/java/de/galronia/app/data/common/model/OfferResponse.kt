package de.galronia.app.data.common.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * All amounts are plain Doubles with no currency attached; currencyCode applies to every price
 * field in this offer.
 */
data class OfferResponse(
    @b_2("basket_id")
    val basketId: String,
    @b_2("items")
    val items: List<OrderItemResponse>,
    @b_2("currency")
    val currencyCode: String,
    @b_2("shipping_cost")
    val shippingCost: Double,
    @b_2("total_product_price")
    val totalProductPrice: Double,
    @b_2("total_savings")
    val totalSavings: Double,
    @b_2("total_price")
    val totalPrice: Double,
    @b_2("voucher")
    val voucher: Voucher?,
    @b_2("payment")
    val selectedInstallmentPlan: SelectedInstallmentPlan?
) {
    data class Voucher(
        @b_2("type")
        val type: String,
        @b_2("value")
        val value: Double
    )

    /**
     * Every field is nullable, so a plan can arrive partly filled; callers must handle each null
     * on its own.
     */
    data class SelectedInstallmentPlan(
        @b_2("method")
        val method: String?,
        @b_2("installment_count")
        val count: Int?,
        @b_2("installment")
        val installment: Double?,
        @b_2("final_installment")
        val finalInstallment: Double?,
        @b_2("interest_rate")
        val interestRate: Double?,
        @b_2("total_interest")
        val totalInterest: Double?,
        @b_2("total")
        val total: Double?,
        @b_2("calculation_id")
        val calculationId: String?
    )
}
