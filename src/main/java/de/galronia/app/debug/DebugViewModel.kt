/*
 * Provides two debug actions: one collects an experiment-variant flow and prints each emitted
 * value to standard output, and the other adds debug items to the wish list. Both run in
 * viewModelScope, so their work stops when the ViewModel is cleared, and each catches every error
 * and only reports it.
 */
package de.galronia.app.debug

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.galronia.app.domain.wishlist.usecase.AddItemsToWishListUseCase
import debugdata.createDebugWishListItems
import experiment.GetDebugExperimentVariantOneClickBuyFlowUseCase
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext

class DebugViewModel(
    private val addItemsToWishList: AddItemsToWishListUseCase,
    private val debugOneClickBuyExperimentVariantFlow: GetDebugExperimentVariantOneClickBuyFlowUseCase
) : ViewModel() {

    fun collectDebugTestExperimentVariantOneClickBuyFlow() {
        viewModelScope.launch {
            try {
                // Collection stays suspended for as long as the flow keeps emitting. Calling this
                // method twice starts two collectors that print the same values.
                debugOneClickBuyExperimentVariantFlow.repository.getDebugExperimentVariantOneClickBuyFlow()
                    .collect {
                        println("DebugExperimentVariantOneClickBuy $it")
                    }
            } catch (throwable: Throwable) {
                // Rethrow if the coroutine itself was cancelled
                if (throwable is CancellationException) {
                    // ensureActive throws only when this job is cancelled, so a
                    // CancellationException raised by the flow while the job is still active falls
                    // through and is printed like any other error.
                    coroutineContext.ensureActive()
                }
                println("DebugExperimentVariantOneClickBuy Couldn't get DebugExperimentVariantOneClickBuyFlow $throwable")
            }
        }
    }

    fun populateWishList() {
        viewModelScope.launch {
            try {
                // A failure is only logged, and nothing reports success or failure back to the
                // caller.
                addItemsToWishList.addItems(items = createDebugWishListItems())
            } catch (e: Throwable) {
                Timber.e(e, "Could not add items to the WishList")
            }
        }
    }
}
