package de.galronia.app.data.experiment.model

/** The Amplitude experiments' flag keys. */
enum class AmplitudeVariantKey(val key: String) {
    HAMED_TEST("hamed-test"),
}
