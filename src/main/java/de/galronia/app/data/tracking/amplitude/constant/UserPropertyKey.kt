package de.galronia.app.data.tracking.amplitude.constant

/**
 * Keys of the Amplitude user properties. Written from its callers; the key names are not known
 * here, so each is its constant's name in lower case.
 */
enum class UserPropertyKey {
    TARGET_COHORT;

    val value: String get() = name.lowercase()
}
