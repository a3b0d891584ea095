package app.coroutines

import de.galronia.app.domain.debug.model.DebugExperimentVariantOneClickBuy
import kotlinx.coroutines.flow.Flow

/**
 * The debug repository (DebugRepositoryImpl): the test experiment's variant for the debug menu.
 */
interface SuspendableAction {
    /**
     * Call this from a coroutine or another suspend function.
     */
    suspend fun getTestExperimentVariantOneClickBuyFlow(): Flow<DebugExperimentVariantOneClickBuy?>
}
