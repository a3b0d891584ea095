/*
 * Builds a domain PaymentMethod from a payment type plus optional banking details, supplying the
 * per-item conversion for BaseMapper. Callers pack both inputs into the nested data class. The
 * type picks the branch, and the details are read only for direct debit and installments, where
 * they must either match that type or be absent.
 */
package app.checkout.mapper

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.checkout.model.PaymentInfoWithBankingDetails
import de.galronia.app.domain.checkout.model.PaymentMethod
import de.galronia.app.domain.checkout.model.PaymentMethod.CashOnDelivery
import de.galronia.app.domain.checkout.model.PaymentMethod.Invoice
import de.galronia.app.domain.checkout.model.PaymentMethod.PayPal
import de.galronia.app.domain.checkout.model.PaymentMethod.Type
import de.galronia.app.domain.checkout.model.PaymentMethod.WithBankingDetails.DirectDebit
import de.galronia.app.domain.checkout.model.PaymentMethod.WithBankingDetails.Installments

class PaymentMethodMapper(
    dispatcher: DefaultDispatcher
) : BaseMapper<PaymentMethodMapper.PaymentMethodTypeAndPaymentInfoWithBankingDetails, PaymentMethod>(dispatcher) {

    override suspend fun mapItem(item: PaymentMethodTypeAndPaymentInfoWithBankingDetails): PaymentMethod {
        // Destructures into the type and the optional banking info through the data class's
        // component functions, in declaration order.
        val (type, info) = item

        return when (type) {
            Type.DIRECT_DEBIT -> {
                when (info) {
                    // Missing banking details give an empty DirectDebit. Details of another kind,
                    // such as Installments info, throw IllegalArgumentException instead of being
                    // converted.
                    null -> DirectDebit()
                    is PaymentInfoWithBankingDetails.DirectDebit -> {
                        DirectDebit(
                            accountHolder = info.accountHolderName,
                            iban = info.iban
                        )
                    }
                    else -> throw IllegalArgumentException(
                        "The info passed $info is not of type: ${PaymentInfoWithBankingDetails.DirectDebit::class.simpleName}"
                    )
                }
            }

            // Invoice, cash on delivery and PayPal never read the info, so any details passed with
            // these types are dropped.
            Type.INVOICE -> Invoice


            Type.CASH_ON_DELIVERY -> CashOnDelivery

            Type.PAYPAL -> PayPal()

            Type.INSTALLMENTS_FACTORING -> {
                when (info) {
                    // Same rules as the direct debit branch: no info gives an empty Installments,
                    // and info of another kind throws.
                    null -> Installments()
                    is PaymentInfoWithBankingDetails.Installments -> {
                        Installments(
                            accountHolder = info.accountHolderName,
                            iban = info.iban
                        )
                    }
                    else -> throw IllegalArgumentException(
                        "The info passed $info is not of type: ${PaymentInfoWithBankingDetails.Installments::class.simpleName}"
                    )
                }
            }
        }
    }

    data class PaymentMethodTypeAndPaymentInfoWithBankingDetails(
        val type: Type,
        val paymentInfoWithBankingDetails: PaymentInfoWithBankingDetails?
    )
}
