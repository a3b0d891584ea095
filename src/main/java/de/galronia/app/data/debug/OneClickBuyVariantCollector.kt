package de.galronia.app.data.debug

import de.galronia.app.data.experiment.model.ExperimentVariant
import de.galronia.app.domain.debug.model.DebugExperimentVariantOneClickBuy
import kotlinx.coroutines.flow.FlowCollector

/**
 * T is unconstrained, so the type is only enforced by the cast in emit.
 */
internal class OneClickBuyVariantCollector<T>(
    private val collector: FlowCollector<DebugExperimentVariantOneClickBuy?>,
) : FlowCollector<T> {

    // Maps each upstream variant to its debug model; a missing variant is passed on as null.
    override suspend fun emit(value: T) {
        // A non-null value of any other type throws ClassCastException here.
        val variant = value as ExperimentVariant.TestExperimentOneClickBuy?
        collector.emit(
            variant?.let {
                DebugExperimentVariantOneClickBuy(
                    isEnabled = variant.isEnabled,
                )
            },
        )
    }
}
