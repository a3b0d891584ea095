package de.galronia.app.domain.tracking.login.model

/**
 * The outcome of a login attempt, as tracked. Written from its callers.
 */
enum class LoginAttempt {
    Successful,
    Rejected
}
