/*
 * Holds the inputs of two checkout steps as a sealed type, so an exhaustive when needs no else
 * branch.
 */
package de.galronia.app.domain.checkout.model

import de.galronia.app.domain.common.model.Address
import de.galronia.app.domain.payment.model.UserBankingDetails
import de.galronia.app.domain.user.model.UserAddresses

sealed class CheckoutParameter {
    data class VerifyOrder(
        val basketId: String,
        val invoiceAddress: Address.Postal?,
        val paymentMethod: PaymentMethod?,
        val deliveryAddress: Address?,
        val voucherCode: String?,
        val userAddresses: UserAddresses,
        val userBankingDetails: UserBankingDetails?,
        val defaultPaymentMethod: PaymentMethod?
    ) : CheckoutParameter()

    /**
     * Unlike VerifyOrder, invoice address, payment method and delivery address are non-null here,
     * and the invoice address must be postal.
     */
    data class PlaceOrder(
        val basketId: String,
        val invoiceAddress: Address.Postal,
        val paymentMethod: PaymentMethod,
        val deliveryAddress: Address,
        val voucherCode: String?
    ) : CheckoutParameter()
}
