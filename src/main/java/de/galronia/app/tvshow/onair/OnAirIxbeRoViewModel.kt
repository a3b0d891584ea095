/*
 * Loads items for the TV channel given in the navigation arguments once, then polls every 20
 * seconds by dispatching a poll command in an endless loop. pollingJob first holds the
 * initial-load coroutine and is then replaced by the polling coroutine. restartPolling cancels
 * whichever job is held and starts polling at once, without a new initial load. All coroutines run
 * in viewModelScope, so they stop when the ViewModel is cleared.
 */
package de.galronia.app.tvshow.onair

import androidx.lifecycle.viewModelScope
import de.galronia.app.common.mapper.CommonProductInformationProviderToProductItemUiModelMapper
import de.galronia.app.domain.tvshow.model.TvChannel
import de.galronia.app.presentation.ixbero.IxbeRoCommand
import de.galronia.app.productlist.click.ProductListProductListClickTrackingDelegate
import de.galronia.app.productlist.impression.ProductListVisibleProductsTrackerDelegate
import de.galronia.app.ixbero.BaseIxbeRoViewModel
import de.galronia.app.ixbero.model.IxbeRoNavArgs
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

class OnAirIxbeRoViewModel(
    ixbeRoNavArgs: IxbeRoNavArgs,
    commonProductInformationProviderToProductItemUiModelMapper: CommonProductInformationProviderToProductItemUiModelMapper,
    productListVisibleProductsTrackerDelegate: ProductListVisibleProductsTrackerDelegate,
    productListProductListClickTrackingDelegate: ProductListProductListClickTrackingDelegate,
) : BaseIxbeRoViewModel(
    ixbeRoNavArgs, commonProductInformationProviderToProductItemUiModelMapper,
    productListVisibleProductsTrackerDelegate,
    productListProductListClickTrackingDelegate,
) {
    /**
     * The cast throws ClassCastException if the navigation arguments are not OnAir.
     */
    var channel: TvChannel = (ixbeRoNavArgs as IxbeRoNavArgs.OnAir).tvChannel
    /**
     * Built once with the channel from construction, while pollItems reads channel anew on each
     * iteration.
     */
    val tilesEvents: IxbeRoCommand.InitLoadItemsByChannel =
        IxbeRoCommand.InitLoadItemsByChannel(this.channel)
    var pollingJob: Job? = null

    init {
        // Initial load, then start polling after one interval
        this.pollingJob = viewModelScope.launch {
            this@OnAirIxbeRoViewModel.startEventsDataFlow(this@OnAirIxbeRoViewModel.tilesEvents)
            delay(POLLING_INTERVAL_MILLIS)

            // Launched on viewModelScope rather than as a child, so the outer job completes and
            // pollingJob then refers to the polling loop.
            pollingJob = this@OnAirIxbeRoViewModel.viewModelScope.launch {
                this@OnAirIxbeRoViewModel.pollItems()
            }
        }
    }

    fun restartPolling() {
        this.pollingJob?.cancel()
        this.pollingJob = null
        this.pollingJob?.cancel()
        this.pollingJob = null

        this.pollingJob = viewModelScope.launch {
            this@OnAirIxbeRoViewModel.pollItems()
        }
    }

    private suspend fun pollItems() {
        // Ends only by cancellation, which takes effect at the suspending delay.
        while (true) {
            IxbeRoCommand.PollItemsByChannel(
                tvChannel = this@OnAirIxbeRoViewModel.channel,
            ).dispatch()
            delay(POLLING_INTERVAL_MILLIS)
        }
    }


    companion object {
        @JvmField
        val POLLING_INTERVAL_MILLIS = TimeUnit.SECONDS.toMillis(20)

        const val INITIAL_STATE = 0
    }
}
