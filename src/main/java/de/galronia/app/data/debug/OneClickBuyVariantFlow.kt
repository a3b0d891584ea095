/*
 * Adapts an experiment-variant flow into debug models by wrapping each downstream collector in
 * OneClickBuyVariantCollector, which converts every upstream value.
 */
package de.galronia.app.data.debug

import de.galronia.app.data.experiment.model.ExperimentVariant
import de.galronia.app.domain.debug.model.DebugExperimentVariantOneClickBuy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class OneClickBuyVariantFlow(
    private val upstream: Flow<ExperimentVariant.TestExperimentOneClickBuy?>,
) : Flow<DebugExperimentVariantOneClickBuy?> {

    override suspend fun collect(collector: FlowCollector<DebugExperimentVariantOneClickBuy?>) {
        // Each collect call collects the upstream anew, so separate collectors share no emissions.
        upstream.collect(
            OneClickBuyVariantCollector(collector),
        )
    }
}
