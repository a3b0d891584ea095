/*
 * Gathers everything a verified order exposes into one immutable value: basket items and price
 * totals, voucher data, invoice and delivery addresses, saved addresses, payment methods, payment
 * options, banking details and installment plans. It mixes data-layer responses with domain
 * models.
 */
package de.galronia.app.data.checkout.model

import de.galronia.app.data.common.model.OrderItemResponse
import de.galronia.app.domain.checkout.model.InstallmentPlan
import de.galronia.app.domain.checkout.model.PaymentMethod
import de.galronia.app.domain.common.model.Address
import de.galronia.app.domain.payment.model.UserBankingDetails

/**
 * Nullable fields may be absent, while items, userAddressList and paymentOptions are always
 * present as lists, possibly empty.
 */
data class AggregatedVerifyOrderResponse(
    val items: List<OrderItemResponse>,
    val currencyCode: String,
    val shippingCost: Double,
    val totalProductPrice: Double,
    val totalSavings: Double,
    val totalPrice: Double,
    val basketId: String,
    val invoiceAddress: Address.Postal?,
    val selectedPaymentMethod: PaymentMethod?,
    val defaultPaymentMethod: PaymentMethod?,
    val userBankingDetails: UserBankingDetails?,
    val deliveryAddress: Address?,
    val voucherCode: String?,
    val voucherValue: Double?,
    val voucherType: String?,
    val userAddressList: List<Address>,
    val paymentOptions: List<VerifyOrderResponse.PaymentOption>,
    val installmentPlans: List<InstallmentPlan>?
)
