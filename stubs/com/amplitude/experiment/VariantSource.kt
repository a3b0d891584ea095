// Stand-in for Amplitude Experiment's com.amplitude.experiment.VariantSource (experiment-android-client,
// not served by Maven Central): where a variant came from, with the text sent in exposure events.
package com.amplitude.experiment

enum class VariantSource(val type: String) {
    LOCAL_STORAGE("storage"),
    INITIAL_VARIANTS("initial"),
    SECONDARY_LOCAL_STORAGE("secondary-storage"),
    SECONDARY_INITIAL_VARIANTS("secondary-initial"),
    FALLBACK_INLINE("fallback-inline"),
    FALLBACK_CONFIG("fallback-config"),
    LOCAL_EVALUATION("local-evaluation");

    fun isFallback(): Boolean = this == FALLBACK_INLINE || this == FALLBACK_CONFIG ||
        this == SECONDARY_INITIAL_VARIANTS || this == SECONDARY_LOCAL_STORAGE
}
