/*
 * Closed set of payment method failures, holding only an invalid IBAN case.
 */
package de.galronia.app.domain.error

sealed class PaymentMethodError : Error() {
    data class InvalidIban(val errorMessage: String?): PaymentMethodError()
}
