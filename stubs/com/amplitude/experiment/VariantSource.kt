// Stand-in for Amplitude Experiment's com.amplitude.experiment.VariantSource (experiment-android-client,
// not served by Maven Central): where a variant came from.
package com.amplitude.experiment

enum class VariantSource {
    LOCAL_STORAGE,
    INITIAL_VARIANTS,
    SECONDARY_LOCAL_STORAGE,
    SECONDARY_INITIAL_VARIANTS,
    FALLBACK_INLINE,
    FALLBACK_CONFIG,
    LOCAL_EVALUATION;

    fun isFallback(): Boolean = this == FALLBACK_INLINE || this == FALLBACK_CONFIG ||
        this == SECONDARY_INITIAL_VARIANTS || this == SECONDARY_LOCAL_STORAGE
}
