package de.galronia.app.data.tracking.amplitude.constant

/**
 * Keys of the Amplitude user properties. Written from its callers; the key names are not known
 * here, so each is its constant's name in lower case.
 */
enum class UserPropertyKey {
    CONSENT_MARKETING, CONSENT_PERSONALISATION, CONSENT_STATISTIC, TARGET_COHORT;

    val value: String get() = name.lowercase()
}
