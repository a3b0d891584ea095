/*
 * Sends a screen-tracking event for the product detail web view from a coroutine tied to the view
 * model's lifetime, and logs any error from the use case instead of throwing it.
 */
package de.galronia.app.product.detail.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.domain.tracking.screen.TrackScreenUseCase
import de.galronia.app.product.detail.model.ProductDetailWebViewNavArgs
import kotlinx.coroutines.launch
import logging.Logger

internal class ProductDetailWebViewViewModel(
    private val trackScreenUseCase: TrackScreenUseCase,
) : ViewModel() {

    fun trackScreen(trackingInfo: ProductDetailWebViewNavArgs.TrackingInfo) {
        viewModelScope.launch {
            // When the navigation arguments carry no screen, the safe call skips tracking
            // entirely.
            trackingInfo.screen?.track()
        }
    }

    private suspend fun Screen.track() {
        try {
            trackScreenUseCase.execute(this)
        } catch (throwable: Throwable) {
            Logger.e(throwable, "Error tracking screen: $this")
        }
    }
}
