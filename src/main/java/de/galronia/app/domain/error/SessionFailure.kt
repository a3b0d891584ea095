/*
 * Closed set of login and session failures, each a data class holding optional error text, so
 * callers can branch exhaustively with when and compare instances by that text.
 */
package de.galronia.app.domain.error

sealed class SessionFailure : Error() {
    /**
     * Separate from Throwable.message, which stays null because each subclass calls Error()
     * without arguments, so callers read this field for display text.
     */
    abstract val errorMessage: String?

    data class NoCredentials(
        override val errorMessage: String?
    ) : SessionFailure()

    data class WrongCredentials(
        override val errorMessage: String?
    ) : SessionFailure()

    data class Forbidden(
        override val errorMessage: String?
    ) : SessionFailure()

    data class LoginDisabled(
        override val errorMessage: String?
    ) : SessionFailure()

    data class NonExistingCustomer(
        override val errorMessage: String?
    ) : SessionFailure()

    data class WrongCountry(
        override val errorMessage: String?
    ) : SessionFailure()

    data class LoginNotAllowedForMobile(
        override val errorMessage: String?
    ) : SessionFailure()

    data class LoginNotAllowedForHelloUser(
        override val errorMessage: String?
    ) : SessionFailure()
}
