package de.galronia.app.data.tracking.amplitude.constant

/**
 * Keys of the properties every Amplitude event carries. The key names
 * are not known here, so each is its constant's name in lower case.
 */
enum class EventPropertyKey {
    LINK_REFERRER, LINK_URL, LOCATION, USER_TARGET_COHORT;

    val value: String get() = name.lowercase()
}
