/*
 * Holds a fixed, ordered list of five payment method types, and every instance builds its own copy
 * of that list.
 */
package checkout.payment

import de.galronia.app.domain.checkout.model.PaymentMethod

@androidx.compose.runtime.Immutable
class DefaultPaymentMethods {
    val paymentMethods = listOf(
        PaymentMethod.Type.PAYPAL,
        PaymentMethod.Type.DIRECT_DEBIT,
        PaymentMethod.Type.INVOICE,
        PaymentMethod.Type.CASH_ON_DELIVERY,
        PaymentMethod.Type.INSTALLMENTS_FACTORING
    )
}
