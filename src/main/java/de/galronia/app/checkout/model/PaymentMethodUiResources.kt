package de.galronia.app.checkout.model

import de.galronia.app.R
import de.galronia.app.domain.checkout.model.PaymentMethod

/**
 * A payment option's type with its name, label and logo (used by PaymentOptionRadioButton and
 * CheckoutPaymentFragment). The widget's paymentMethodUiResources attribute holds the ordinal; it
 * inflates the direct-debit layout for 1, the installments layout for 4 and the text body otherwise.
 */
enum class PaymentMethodUiResources(
    val type: PaymentMethod.Type,
    val nameRes: Int,
    val labelRes: Int,
    val logoRes: Int?,
) {
    CASH_ON_DELIVERY(PaymentMethod.Type.CASH_ON_DELIVERY, R.string.payment_method_cash_on_delivery, R.string.label_payment_method_cashondelivery, null),
    DIRECT_DEBIT(PaymentMethod.Type.DIRECT_DEBIT, R.string.payment_method_sepa_direct_debit, R.string.payment_method_sepa_direct_debit, null),
    INVOICE(PaymentMethod.Type.INVOICE, R.string.payment_method_invoice, R.string.label_payment_method_bill, null),
    PAYPAL(PaymentMethod.Type.PAYPAL, R.string.payment_method_pay_pal, R.string.label_payment_method_paypal, null),
    INSTALLMENT(PaymentMethod.Type.INSTALLMENTS_FACTORING, R.string.payment_method_installments, R.string.payment_method_installments, null),
}
