package de.galronia.app.data.tracking.amplitude.constant

/** Keys of the touch point properties every Amplitude event carries (TouchPointPropertiesMapper). Written from its callers; each value is its name in snake case. */
enum class TouchPointPropertyKey(val value: String) {
    ENVIRONMENT("environment"),
    NAME("name"),
    PLATFORM("platform"),
}
