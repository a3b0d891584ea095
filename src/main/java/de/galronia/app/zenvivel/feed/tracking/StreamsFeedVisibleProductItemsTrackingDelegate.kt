/*
 * Connects the product processor's flow to tracking. Each batch passes through
 * StreamsFeedProductListCollector, which reads this delegate's context and processor while
 * building the parameters, and the result is handed to trackVisibleItems.
 */
package de.galronia.app.zenvivel.feed.tracking

import android.content.Context
import kotlinx.coroutines.flow.FlowCollector
import de.galronia.app.domain.tracking.impression.model.VisibleItemsTrackingParameters
import de.galronia.app.domain.tracking.impression.usecase.TrackVisibleItemsUseCase
import logging.Logger2
import app.tracking8.ProductVisibleItemsProcessor

class StreamsFeedVisibleProductItemsTrackingDelegate(
    val context: Context,
    val productListVisibleItemsProcessor: ProductVisibleItemsProcessor,
    val trackVisibleItemsUseCase: TrackVisibleItemsUseCase.ProductsUseCase
) {

    // Each batch of newly visible products of the feed's product slider is tracked as one list view.
    suspend fun initializeVisibleProductItemsTracking() {
        // collect suspends until processingFlow completes or the calling coroutine is cancelled,
        // so this call does not return while tracking is active.
        productListVisibleItemsProcessor.processingFlow
            .collect(StreamsFeedProductListCollector(FlowCollector { trackVisibleItems(it) }, this))
    }

    // Tracking failures are only logged, never propagated.
    suspend fun trackVisibleItems(trackingParams: VisibleItemsTrackingParameters.WithProductInformation.ProductList) {
        try {
            // Any Throwable from the use case is caught below, so the collection in
            // initializeVisibleProductItemsTracking keeps running after a failed batch.
            trackVisibleItemsUseCase.execute(
                trackingParams
            )
        } catch (throwable: Throwable) {
            Logger2.errorLogger.e(
                throwable,
                "Failed to track visible items with tracking parameters: $trackingParams"
            )
        }
    }
}
