/*
 * Registration failures: an invalid email with its text, or a duplicate-account singleton.
 */
package de.galronia.app.domain.error

sealed class RegistrationError : Error() {
    data class InvalidEmail(override val message: String?) : RegistrationError()
    object DuplicatedAccount : RegistrationError()
}
