package app.checkout.mapping

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.checkout.model.PaymentMethodRequestBody
import de.galronia.app.domain.checkout.model.PaymentMethod
import kotlinx.coroutines.CoroutineDispatcher as B_2

internal class PaymentMethodRequestMapper(
    defaultDispatcher: B_2
) : BaseMapper<PaymentMethod, PaymentMethodRequestBody>(defaultDispatcher) {

    override suspend fun map(item: PaymentMethod): PaymentMethodRequestBody {
        return when (item) {
            is PaymentMethod.PayPal -> {
                PaymentMethodRequestBody.PayPal(
                    token = item.token,
                    method = item.type.name
                )
            }
            is PaymentMethod.WithBankingDetails.DirectDebit -> {
                item.run {
                    // hasIbanBeenPrefilled is true only when iban is exactly three digits, e.g.
                    // "123"; a full 22-character IBAN gives false.
                    PaymentMethodRequestBody.WithBankingDetails.DirectDebit(
                        accountHolder = accountHolder,
                        iban = iban,
                        method = type.name,
                        hasIbanBeenPrefilled = iban.matches(THREE_DIGIT)
                    )
                }
            }
            is PaymentMethod.WithBankingDetails.Installments -> {
                item.run {
                    val type = type
                    val accountHolder = accountHolder
                    val iban = iban
                    // Installments with a blank holder or IBAN are sent as Other, keeping
                    // installmentCount but dropping the plan data.
                    if (accountHolder.isBlank() || iban.isBlank()) {
                        PaymentMethodRequestBody.Other(
                            installmentCount = installmentCount,
                            method = type.name
                        )
                    } else {
                        // A missing installmentPlan sends 0.0 amounts and an empty calculationId
                        // rather than failing.
                        PaymentMethodRequestBody.WithBankingDetails.Installments(
                            accountHolder = accountHolder,
                            iban = iban,
                            hasIbanBeenPrefilled = iban.matches(THREE_DIGIT),
                            method = type.name,
                            installmentCount = installmentCount,
                            finalInstallment = installmentPlan?.finalInstallment ?: 0.0,
                            installment = installmentPlan?.installment ?: 0.0,
                            totalInterest = installmentPlan?.total ?: 0.0,
                            calculationId = installmentPlan?.calculationId.orEmpty()
                        )
                    }
                }
            }
            else -> {
                // All other payment types send only the type name, with a null installmentCount.
                PaymentMethodRequestBody.Other(
                    installmentCount = null,
                    method = item.type.name
                )
            }
        }
    }

    companion object {
        /**
         * The pattern is anchored, so the whole string must be three ASCII digits.
         */
        private val THREE_DIGIT = Regex(pattern = "^[0-9]{3}$")
    }
}
