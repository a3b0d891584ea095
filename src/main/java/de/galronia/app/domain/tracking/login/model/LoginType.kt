package de.galronia.app.domain.tracking.login.model

/**
 * How the customer identified at login: by email address or by customer number; Unknown before
 * anything was typed.
 */
enum class LoginType {
    Email,
    CustomerNumber,
    Unknown
}
