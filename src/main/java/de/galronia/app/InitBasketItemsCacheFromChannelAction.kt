package de.galronia.app

import flows.takeFirstFromFlow
import kotlinx.coroutines.flow.receiveAsFlow

class InitBasketItemsCacheFromChannelAction(
    private val viewModel: ApplicationViewModel
) {
    /**
     * Suspends until the first send on basketItemsChannel; HseApplication sends one on each
     * process onStart.
     */
    suspend operator fun invoke() {
        // Waits for the first event on the channel before filling the cache
        takeFirstFromFlow(viewModel.basketItemsChannel.receiveAsFlow())
        viewModel.initBasketItemsCache()
    }
}
