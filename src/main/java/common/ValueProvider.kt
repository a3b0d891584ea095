package common

import de.galronia.app.data.experiment.model.ExperimentVariant
import kotlinx.coroutines.flow.Flow

/** The experiment data source (ExperimentDataSourceImpl): the variants the Amplitude experiments assign. */
interface ValueProvider {
    fun getTestExperimentVariantOneClickBuyFlow(): Flow<ExperimentVariant.TestExperimentOneClickBuy?>
}
