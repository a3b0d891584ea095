/*
 * Holds a PaymentRepository; it declares no members of its own.
 */
package app.payment

internal class PaymentInteractor(private val paymentRepository: PaymentRepository)
