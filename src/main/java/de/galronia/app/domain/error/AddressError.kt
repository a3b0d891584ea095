/*
 * Groups two address-related error types, each carrying a nullable message.
 */
package de.galronia.app.domain.error

class AddressError {
    data class InvalidAddress(override val message: String?) : Error()
    data class InvalidPostNumber(override val message: String?) : Error()
}
