/*
 * Models session validation failures as a sealed hierarchy, so a when over them can cover each
 * case exhaustively.
 */
package de.galronia.app.data.login.validation

import de.galronia.app.domain.login.model.Session

sealed class SessionValidationException : Exception() {

    data class BlankCustomerId(
        val session: Session
    ) : SessionValidationException() {
        override val message: String = "The customer ID of session: $session is blank"
    }

    /**
     * A single shared instance, since this failure carries no data.
     */
    data object RevalidationAttemptsExceeded : SessionValidationException() {
        private val MESSAGE = "The session revalidation attempts have been exceeded"

        override val message: String = MESSAGE
    }
}
