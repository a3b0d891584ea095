/*
 * Narrows payment options by country. When the repository's phone code matches Switzerland, only
 * cash-on-delivery and invoice options remain; otherwise the input passes through. The check runs
 * on the injected dispatcher.
 */
package de.galronia.app.domain.checkout.usecase

import app.tallevik.TalleVik
import app.tallevik.isValueOf
import de.galronia.app.domain.checkout.model.PaymentMethod
import de.galronia.app.domain.checkout.model.PaymentOption
import de.galronia.app.domain.tallevik.model.CountryCodeRawValue
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

// For switzerland we only allow CASH_ON_DELIVERY and INVOICE
class AdjustPaymentsByCountryUseCase(
    private val localizedBackendConfigurationRepository: TalleVik,
    private val defaultDispatcher: CoroutineDispatcher
) {
    suspend fun execute(preValidPayment: List<PaymentOption>): List<PaymentOption> {
        return withContext(defaultDispatcher) {
            // The country is read from the phone code, so the filter follows that configured value
            // rather than any separate country setting.
            if (localizedBackendConfigurationRepository.getPhoneCode().isValueOf(CountryCodeRawValue.SWITZERLAND)) {
                preValidPayment.filter {
                    it.paymentType == PaymentMethod.Type.CASH_ON_DELIVERY ||
                            it.paymentType == PaymentMethod.Type.INVOICE
                }
            } else {
                // Returns the same list unfiltered; in the other branch, filter keeps the original
                // order of the options that remain.
                preValidPayment
            }
        }
    }
}
