package de.galronia.app.data.debug

import app.coroutines.SuspendableAction
import de.galronia.app.data.experiment.model.ExperimentVariant
import de.galronia.app.domain.debug.model.DebugExperimentVariantOneClickBuy
import common.ValueProvider
import kotlinx.coroutines.flow.Flow

internal class DebugRepositoryImpl(
    private val experimentDataSource: ValueProvider,
) : SuspendableAction {

    override suspend fun getTestExperimentVariantOneClickBuyFlow(): Flow<DebugExperimentVariantOneClickBuy?> {
        // The source is asked on every call, and mapping happens per collection rather than once here.
        return experimentDataSource.getTestExperimentVariantOneClickBuyFlow().mapToDebugVariant()
    }

    private fun Flow<ExperimentVariant.TestExperimentOneClickBuy?>.mapToDebugVariant() =
        OneClickBuyVariantFlow(this)
}
