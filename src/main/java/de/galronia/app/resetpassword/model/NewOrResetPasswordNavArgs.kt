/*
 * Holds the reset token passed as a navigation argument, rejects an empty token at construction,
 * and treats two instances as equal exactly when their tokens match.
 */
package de.galronia.app.resetpassword.model

class NewOrResetPasswordNavArgs(
    val token: String
) {

    init {
        require(token.isNotEmpty()) { "Token must not be empty" }
    }

    override fun equals(other: Any?) = when {
        this === other -> true
        other !is NewOrResetPasswordNavArgs -> false
        token != other.token -> false
        else -> true
    }

    override fun hashCode() = token.hashCode()
    override fun toString() = "NewOrResetPasswordNavArgs(token=$token)"
}
