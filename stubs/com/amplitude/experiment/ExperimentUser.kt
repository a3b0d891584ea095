// Stand-in for Amplitude Experiment's com.amplitude.experiment.ExperimentUser (experiment-android-client,
// not served by Maven Central): the user that variants are assigned for.
package com.amplitude.experiment

data class ExperimentUser @JvmOverloads constructor(
    val userId: String? = null,
    val deviceId: String? = null,
    val userProperties: Map<String, Any?>? = null
)
