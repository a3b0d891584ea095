/*
 * Error carrying an optional message explaining why a billing address was rejected.
 */
package de.galronia.app.domain.error

data class InvalidBillingAddressError(override val message: String?): Error()
