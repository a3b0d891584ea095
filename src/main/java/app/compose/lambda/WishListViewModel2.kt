/*
 * Backs a debug screen. It holds wish-list and test-mode use cases and exposes two repository
 * flows through stateInWithLifecycle in viewModelScope. It launches one-off debug actions in
 * viewModelScope, so they are cancelled when the ViewModel is cleared. The two setters write
 * straight to the repositories and return their results, while the launched actions catch their
 * own failures and only log them.
 */
package app.compose.lambda

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.debug.holder.DebugRepositoryHolder
import app.domain.testmode.usecase.GetIsTestModeForPlacingOrdersEnabledFlowUseCase
import app.domain.testmode.usecase.SetIsTestModeForPlacingOrdersEnabledUseCase
import app.wishlist.usecase.GetIsWishListMigratedFlowUseCase
import app.domain.wishlist.usecase.SetIsWishListMigratedUseCase
import de.galronia.app.domain.wishlist.usecase.AddItemsToWishListUseCase
import de.galronia.app.debug.showcaseCancellationSwallowing
import de.galronia.app.util.extension.flow.stateInWithLifecycle
import debugdata.createDebugWishListItems
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext

class WishListViewModel2(
    addItemsToWishListUseCase: AddItemsToWishListUseCase,
    setIsTestModeForPlacingOrdersEnabledUseCase: SetIsTestModeForPlacingOrdersEnabledUseCase,
    setIsWishListMigratedUseCase: SetIsWishListMigratedUseCase,
    getDebugOneClickBuyExperimentVariantFlowUseCase: DebugRepositoryHolder,
    getIsWishListMigratedFlowUseCase: GetIsWishListMigratedFlowUseCase,
    getIsTestModeForPlacingOrdersEnabledFlowUseCase: GetIsTestModeForPlacingOrdersEnabledFlowUseCase,
) : ViewModel() {

    val addItemsToWishList = addItemsToWishListUseCase

    val setTestModeForPlacingOrders = setIsTestModeForPlacingOrdersEnabledUseCase

    val setWishListMigrated = setIsWishListMigratedUseCase

    val debugOneClickBuyExperimentVariantFlow =
        getDebugOneClickBuyExperimentVariantFlowUseCase

    /**
     * Takes the flow from the repository behind the use case and passes viewModelScope and false
     * to stateInWithLifecycle.
     */
    val testModeForPlacingOrdersEnabled = getIsTestModeForPlacingOrdersEnabledFlowUseCase.repository.getConfigurationStore().stateInWithLifecycle(viewModelScope, false)

    val wishListMigrated = getIsWishListMigratedFlowUseCase.repository.getIsWishListMigratedFlow().stateInWithLifecycle(viewModelScope, false)

    // The debug menu's actions (DebugFragment); the first two as DebugViewModel has them.
    fun collectAmplitudeTestExperimentVariant() {
        viewModelScope.launch {
            try {
                debugOneClickBuyExperimentVariantFlow.debugRepository.getTestExperimentVariantOneClickBuyFlow()
                    .collect {
                        println("DebugExperimentVariantOneClickBuy $it")
                    }
            } catch (throwable: Throwable) {
                // Rethrow if the coroutine itself was cancelled
                if (throwable is CancellationException) {
                    // ensureActive throws only when this coroutine's own job is cancelled, so real
                    // cancellation propagates. A CancellationException raised by the flow itself
                    // is logged below instead, and collection ends.
                    coroutineContext.ensureActive()
                }
                println("DebugExperimentVariantOneClickBuy Couldn't get DebugExperimentVariantOneClickBuyFlow $throwable")
            }
        }
    }

    fun populateWishList() {
        viewModelScope.launch {
            try {
                addItemsToWishList.execute(createDebugWishListItems())
            } catch (e: Throwable) {
                Timber.e(e, "Could not add items to the WishList")
            }
        }
    }

    /**
     * Returns whatever the repository's setLoading returns for the checked flag.
     */
    fun setShouldAddTestFlag(checked: Boolean) = setTestModeForPlacingOrders.repository.setLoading(checked)

    fun toggleWishListMigrated(checked: Boolean) = setWishListMigrated.repository.setSynchronized(checked)

    fun showcaseCancellationSwallowingCases() {
        viewModelScope.launch { showcaseCancellationSwallowing() }
    }
}
