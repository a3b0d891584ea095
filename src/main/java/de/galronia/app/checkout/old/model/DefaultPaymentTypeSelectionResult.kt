/*
 * Result of choosing a default payment type: initial, success with the type and optional banking
 * details, error, or invalid.
 */
package de.galronia.app.checkout.old.model

import de.galronia.app.domain.checkout.model.PaymentMethod
import de.galronia.app.checkout.model.PaymentInfoWithBankingDetails

sealed class DefaultPaymentTypeSelectionResult {
    data object Initial : DefaultPaymentTypeSelectionResult()
    data class Success(
        val paymentMethodType: PaymentMethod.Type,
        val paymentInfoWithBankingDetails: PaymentInfoWithBankingDetails?
    ) : DefaultPaymentTypeSelectionResult()
    data object Error : DefaultPaymentTypeSelectionResult()
    data object Invalid : DefaultPaymentTypeSelectionResult()
}
