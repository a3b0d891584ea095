package de.galronia.app.data.tracking.amplitude.constant

/**
 * Keys of the Amplitude survey properties. The names are not
 * known here, so each is its constant's name in lower case.
 */
enum class SurveyPropertyKey {
    NAME;

    val value: String get() = name.lowercase()
}
