/*
 * Maps the JSON reply for verifying an order. The offer object is kept private, and its currency,
 * items, prices, savings, selected installment plan and voucher are exposed again through getters.
 * The payment options and the optional list of installment plans sit beside them. Each getter
 * reads the parsed offer on every access, so its value always matches that offer.
 */
package de.galronia.app.data.checkout.model

import com.google.gson.annotations.SerializedName
import de.galronia.app.data.common.model.OfferResponse
import de.galronia.app.data.common.model.OrderItemResponse

/**
 * Pricing, item and voucher fields are exposed from the nested `offer` object.
 */
data class VerifyOrderResponse(
    @SerializedName("offer") private val offer: OfferResponse,
    @SerializedName("payment_options") val paymentOptions: List<PaymentOption>,
    @SerializedName("installment_plans") val installmentPlans: List<InstallmentPlan>?,
) {
    val currencyCode: String
        get() = offer.currencyCode

    val items: List<OrderItemResponse>
        get() = offer.items

    val selectedInstallmentPlan: OfferResponse.SelectedInstallmentPlan?
        get() = offer.selectedInstallmentPlan

    /**
     * The offer's shippingCost is exposed under the name shippingPrice.
     */
    val shippingPrice: Double
        get() = offer.shippingCost

    val totalPrice: Double
        get() = offer.totalPrice

    val totalProductPrice: Double
        get() = offer.totalProductPrice

    val totalSavings: Double
        get() = offer.totalSavings

    val voucher: OfferResponse.Voucher?
        get() = offer.voucher

    /**
     * The disabled reason is nullable, so an option can arrive without one.
     */
    data class PaymentOption(
        @SerializedName("method") val method: String,
        @SerializedName("enabled") val isEnabled: Boolean,
        @SerializedName("disabled_reason") val disabledReason: String?,
    )

    /**
     * The JSON key installments maps to amountAndDueDayList. Each entry pairs an amount with its
     * due day, which is kept as a string.
     */
    data class InstallmentPlan(
        @SerializedName("installment_count") val count: Int,
        @SerializedName("installment") val installment: Double,
        @SerializedName("final_installment") val finalInstallment: Double,
        @SerializedName("interest_rate") val interestRate: Double,
        @SerializedName("total_interest") val totalInterest: Double,
        @SerializedName("total") val total: Double,
        @SerializedName("installments") val amountAndDueDayList: List<InstallmentAmountAndDueDay>,
        @SerializedName("effective_interest_rate") val effectiveInterestRate: Double,
        @SerializedName("credit_information_url") val creditInformationUrl: String?,
    )

    data class InstallmentAmountAndDueDay(
        @SerializedName("amount") val amount: Double,
        @SerializedName("due_day") val dueDay: String,
    )
}
