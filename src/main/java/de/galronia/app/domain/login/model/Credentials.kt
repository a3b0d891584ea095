package de.galronia.app.domain.login.model

/**
 * A login name (email or customer number) and password.
 */
data class Credentials(
    val login: String,
    val password: String
)
