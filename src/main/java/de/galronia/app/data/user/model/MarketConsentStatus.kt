package de.galronia.app.data.user.model

/** The market research consent states the user API sends and takes, by constant name. */
enum class MarketConsentStatus {
    ALLOWED,
    NOT_ALLOWED,
}
