// Stand-in for Amplitude Experiment's com.amplitude.experiment.ExperimentClient (experiment-android-client,
// not served by Maven Central): fetch() copies the variants that the experiment server assigns
// ([ExperimentServer], empty until something publishes one) into the client's cache; variant(key) reads
// that cache, an empty Variant when the key has none.
package com.amplitude.experiment

import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Future

class ExperimentClient {
    private val variants = ConcurrentHashMap<String, Variant>()

    fun fetch(user: ExperimentUser? = null): Future<ExperimentClient> {
        variants.clear()
        variants.putAll(ExperimentServer.assignments)
        return CompletableFuture.completedFuture(this)
    }

    fun variant(key: String): Variant = variants[key] ?: Variant()
}

/** A flag's variant: its value ("on", "off", ...), null when none is assigned. */
data class Variant @JvmOverloads constructor(val value: String? = null, val payload: Any? = null)

/** The stand-in's server side: the variants it assigns by flag key. */
object ExperimentServer {
    val assignments = ConcurrentHashMap<String, Variant>()
}
