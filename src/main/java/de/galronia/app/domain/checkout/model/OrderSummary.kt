/*
 * An immutable snapshot of a basket at checkout: its items, prices, invoice and delivery
 * addresses, payment choices, voucher data and optional installment plans. Fields such as
 * selectedPaymentMethod, voucherCode, voucherFailure and installmentPlans are nullable, so callers
 * must handle their absence.
 */
package de.galronia.app.domain.checkout.model

import de.galronia.app.domain.common.model.Address
import de.galronia.app.domain.common.model.CheckoutItem
import de.galronia.app.domain.payment.model.UserBankingDetails
import de.galronia.app.domain.zenvivel.voucher.model.VoucherType

data class OrderSummary(
    val items: List<CheckoutItem.Order>,
    val currencyCode: String,
    val shippingCost: Double,
    val totalPrice: Double,
    val itemSumPrice: Double,
    val totalDiscount: Double?,
    val basketId: String,
    val invoiceAddress: Address.Postal,
    val selectedPaymentMethod: PaymentMethod?,
    val defaultPaymentMethod: PaymentMethod?,
    val userBankingDetails: UserBankingDetails?,
    val deliveryAddress: Address,
    val availableAddresses: List<Address>,
    val voucherCode: String?,
    val voucherValue: Double?,
    val voucherType: VoucherType?,
    val paymentOptions: List<PaymentOption>,
    val voucherFailure: VoucherFailure?,
    val installmentPlans: List<InstallmentPlan>?,
    val totalInterest: Double?
) {
    /**
     * True once any entry in paymentOptions has isEnabled set; an empty list gives false, so a
     * summary with no options reads as having nothing payable.
     */
    fun hasEnabledPaymentOption(): Boolean {
        return paymentOptions.any { it.isEnabled }
    }
}
