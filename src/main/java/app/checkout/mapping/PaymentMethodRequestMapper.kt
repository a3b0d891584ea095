/*
 * Turns the chosen PaymentMethod into the request body that names it for the order. PayPal sends
 * its token, and direct debit sends holder and IBAN. Installments send banking details plus plan
 * figures. Every other type, and installments with a blank holder or IBAN, go out as Other with
 * the type's enum name. usesPreFilledIban is true only when the IBAN field holds exactly three
 * digits.
 */
package app.checkout.mapping

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.checkout.model.PaymentMethodRequestBody
import de.galronia.app.domain.checkout.model.PaymentMethod
import kotlinx.coroutines.CoroutineDispatcher

class PaymentMethodRequestMapper(
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<PaymentMethod, PaymentMethodRequestBody>(defaultDispatcher) {

    override suspend fun mapItem(item: PaymentMethod): PaymentMethodRequestBody {
        return when (item) {
            is PaymentMethod.PayPal -> {
                PaymentMethodRequestBody.PayPal(
                    token = item.token,
                    methodName = item.type.name
                )
            }
            is PaymentMethod.WithBankingDetails.DirectDebit -> {
                // Inside run, accountHolder, iban and type resolve to the DirectDebit's own
                // properties.
                item.run {
                    PaymentMethodRequestBody.WithBankingDetails.DirectDebit(
                        accountHolderName = accountHolder,
                        iban = iban,
                        methodName = type.name,
                        usesPreFilledIban = iban.matches(THREE_DIGIT)
                    )
                }
            }
            is PaymentMethod.WithBankingDetails.Installments -> {
                item.run {
                    val type = type
                    val accountHolder = accountHolder
                    val iban = iban
                    // A blank holder or IBAN falls back to Other, which keeps the plan's
                    // installment count; that count is null when there is no plan.
                    if (accountHolder.isBlank() || iban.isBlank()) {
                        PaymentMethodRequestBody.Other(
                            installmentCount = installmentPlan?.count,
                            methodName = type.name
                        )
                    } else {
                        // Missing plan values are sent as 0 or 0.0, and a missing calculationId as
                        // an empty string, so this body is built even when installmentPlan is
                        // null.
                        PaymentMethodRequestBody.WithBankingDetails.Installments(
                            accountHolderName = accountHolder,
                            iban = iban,
                            usesPreFilledIban = iban.matches(THREE_DIGIT),
                            methodName = type.name,
                            installmentCount = installmentPlan?.count ?: 0,
                            finalInstalment = installmentPlan?.finalAmount ?: 0.0,
                            installment = installmentPlan?.amount ?: 0.0,
                            total = installmentPlan?.fundingAmount ?: 0.0,
                            calculationId = installmentPlan?.calculationId.orEmpty()
                        )
                    }
                }
            }
            else -> {
                // Any PaymentMethod not matched above goes out as Other with a null installment
                // count.
                PaymentMethodRequestBody.Other(
                    installmentCount = null,
                    methodName = item.type.name
                )
            }
        }
    }

    companion object {
        /**
         * Matches exactly three ASCII digits and nothing more: "123" matches, while "1234" or an
         * IBAN beginning with letters does not.
         */
        private val THREE_DIGIT = Regex(pattern = "^[0-9]{3}$")
    }
}
