/*
 * Turns a payment method type and the customer's optional banking details into a PaymentMethod,
 * with the mapping run through BaseMapper on the injected dispatcher. Direct debit requires
 * banking details and fails with a checkout error without them, while installments fall back to a
 * variant without details.
 */
package app.checkout.payment2

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.checkout.model.PaymentMethod
import de.galronia.app.domain.error.Error
import de.galronia.app.domain.payment.model.UserBankingDetails
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

class PaymentMethodMapper(
    defaultDispatcher: DefaultDispatcher
) : BaseMapper<PaymentMethodMapper.PaymentMethodTypeAndBankingDetails, PaymentMethod>(defaultDispatcher) {

    /**
     * Input for mapItem; bankingDetails may be null, and only the direct debit case rejects a
     * null.
     */
    data class PaymentMethodTypeAndBankingDetails(
        val paymentMethodType: PaymentMethod.Type,
        val bankingDetails: UserBankingDetails?
    )

    override suspend fun mapItem(originList: PaymentMethodTypeAndBankingDetails): PaymentMethod = when(originList.paymentMethodType) {
        PaymentMethod.Type.PAYPAL -> PaymentMethod.PayPal()
        PaymentMethod.Type.DIRECT_DEBIT -> try {
            val bankingDetails = requireNotNull(originList.bankingDetails) {
                "Payment Method can't be ${PaymentMethod.WithBankingDetails.DirectDebit::class.simpleName} without null Banking Details!"
            }
            // The masked IBAN, not a full one, is copied into the payment method.
            PaymentMethod.WithBankingDetails.DirectDebit(
                accountHolder = bankingDetails.accountHolder,
                iban = bankingDetails.maskedIban,
                bankName = bankingDetails.bankName
            )
        } catch (e: Throwable) {
            // a cancelled coroutine surfaces its cancellation instead of the checkout error
            if (e is CancellationException) coroutineContext.ensureActive()
            // Any other failure, including the IllegalArgumentException from requireNotNull,
            // becomes this checkout error; so does a CancellationException while the coroutine is
            // still active.
            throw Error.Checkout.DirectDebitPaymentMethodWithoutBankingDetails
        }
        PaymentMethod.Type.INVOICE -> PaymentMethod.Invoice
        PaymentMethod.Type.CASH_ON_DELIVERY -> PaymentMethod.CashOnDelivery
        /**
         * Null banking details give a no-argument Installments instead of an error.
         */
        PaymentMethod.Type.INSTALLMENTS_FACTORING -> originList.bankingDetails?.let { bankingDetails ->
            PaymentMethod.WithBankingDetails.Installments(
                accountHolder = bankingDetails.accountHolder,
                iban = bankingDetails.maskedIban,
                bankName = bankingDetails.bankName,
            )
        } ?: PaymentMethod.WithBankingDetails.Installments()
    }
}
