package de.galronia.app.login

/** Where the login screen was opened from; it decides where a successful login returns to. */
enum class LoginOrigin {
    ACCOUNT,
    BASKET,
    CHECK_OUT,
}
