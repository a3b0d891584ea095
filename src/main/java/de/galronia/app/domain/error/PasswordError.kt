/*
 * Password and reset-token failures form a closed hierarchy, so a when over PasswordError can
 * cover all four cases.
 */
package de.galronia.app.domain.error

sealed class PasswordError : Error() {
    /**
     * Kept apart from Throwable.message, which stays null because Error() is called without one.
     */
    abstract val errorMessage: String?

    data class PasswordNotCompliant(override val errorMessage: String?) : PasswordError()
    data class PasswordNotAllowed(override val errorMessage: String?) : PasswordError()
    data class TokenExpired(override val errorMessage: String?) : PasswordError()
    data class TokenInvalid(override val errorMessage: String?) : PasswordError()
}
