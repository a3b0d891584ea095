package de.galronia.app.domain.login.model

/**
 * A login name (email or customer number) and password. Written from its callers.
 */
data class Credentials(
    val login: String,
    val password: String
)
