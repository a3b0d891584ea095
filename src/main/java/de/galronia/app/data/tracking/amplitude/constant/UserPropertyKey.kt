package de.galronia.app.data.tracking.amplitude.constant

/**
 * Keys of the Amplitude user properties. The key names are not known
 * here, so each is its constant's name in lower case.
 */
enum class UserPropertyKey {
    CONSENT_MARKETING, CONSENT_PERSONALISATION, CONSENT_STATISTIC, TARGET_COHORT,
    CUSTOMER_ID, SHIPPING_COUNTRY, SALUTATION, AGE, PAYMENT_METHOD, RETURN_RATE, TOTAL_ORDERS,
    EMAIL_HASH, CUSTOMER_CLASS, IS_LIGHT_USER, IS_LOGGED_IN;

    val value: String get() = name.lowercase()
}
