package de.galronia.app.domain.tracking.login.model

/**
 * The outcome of a login attempt, as tracked.
 */
enum class LoginAttempt {
    Successful,
    Rejected
}
