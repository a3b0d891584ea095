/*
 * Wraps a single PaymentRepository, reachable through the read-only paymentRepository property.
 */
package app.repositories

import app.payment.PaymentRepository

class PaymentRepositoryHolderCopy (val paymentRepository: PaymentRepository)
