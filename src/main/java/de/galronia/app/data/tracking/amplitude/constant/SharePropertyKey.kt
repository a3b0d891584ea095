package de.galronia.app.data.tracking.amplitude.constant

/**
 * Keys of the Amplitude share properties. The names are not
 * known here, so each is its constant's name in lower case.
 */
enum class SharePropertyKey {
    CONTENT_TYPE, METHOD;

    val value: String get() = name.lowercase()
}
