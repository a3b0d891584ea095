/*
 * Turns a variant and where it came from into two fixed property maps for an experiment exposure:
 * one describing the exposure, one to store as a user property.
 */
package analytics.experiment

import com.amplitude.experiment.ExperimentUser
import com.amplitude.experiment.VariantSource
import de.galronia.app.data.experiment.model.ExperimentVariant
import annotations.Serializer

@Serializer
class ExperimentExposureEvent(user: ExperimentUser, variant: ExperimentVariant, source: VariantSource) {

    val exposureProperties: Map<String, Any> = mapOf(
        "key" to "jane_test",
        "variant" to variant.value,
        "source" to source.type
    )

    val userProperties: Map<String, Any> = mapOf(
        "[Experiment] jane_test" to variant.value
    )
}
