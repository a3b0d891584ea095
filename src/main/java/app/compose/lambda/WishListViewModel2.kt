package app.compose.lambda

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.domain.experiment.usecase.GetDebugOneClickBuyExperimentVariantFlowUseCase
import app.domain.testmode.usecase.GetIsTestModeForPlacingOrdersEnabledFlowUseCase
import app.domain.testmode.usecase.SetIsTestModeForPlacingOrdersEnabledUseCase
import app.wishlist.usecase.GetIsWishListMigratedFlowUseCase
import app.domain.wishlist.usecase.SetIsWishListMigratedUseCase
import de.galronia.app.domain.wishlist.usecase.AddItemsToWishListUseCase
import de.galronia.app.util.extension.flow.stateInWithLifecycle

class WishListViewModel2(
    addItemsToWishListUseCase: AddItemsToWishListUseCase,
    setIsTestModeForPlacingOrdersEnabledUseCase: SetIsTestModeForPlacingOrdersEnabledUseCase,
    setIsWishListMigratedUseCase: SetIsWishListMigratedUseCase,
    getDebugOneClickBuyExperimentVariantFlowUseCase: GetDebugOneClickBuyExperimentVariantFlowUseCase,
    getIsWishListMigratedFlowUseCase: GetIsWishListMigratedFlowUseCase,
    getIsTestModeForPlacingOrdersEnabledFlowUseCase: GetIsTestModeForPlacingOrdersEnabledFlowUseCase,
) : ViewModel() {

    /**
     * The three setter use cases are exposed unchanged for callers to invoke.
     */
    val addItemsToWishList = addItemsToWishListUseCase

    val setTestModeForPlacingOrders = setIsTestModeForPlacingOrdersEnabledUseCase

    val setWishListMigrated = setIsWishListMigratedUseCase

    /**
     * Unlike the two values below, this is the use case itself, not a state.
     */
    val debugOneClickBuyExperimentVariantFlow =
        getDebugOneClickBuyExperimentVariantFlowUseCase

    /**
     * Takes the flow straight from the use case's repository and turns it into state tied to
     * viewModelScope.
     */
    val testModeForPlacingOrdersEnabled = getIsTestModeForPlacingOrdersEnabledFlowUseCase.repository.getIsTestModeForPlacingOrdersEnabledFlow().stateInWithLifecycle(viewModelScope)

    /**
     * Same pattern as the test mode state above.
     */
    val wishListMigrated = getIsWishListMigratedFlowUseCase.repository.getIsWishListMigratedFlow().stateInWithLifecycle(viewModelScope)
}
