/*
 * Turns each emitted list of indexed visible products into sales-driver product-list tracking
 * parameters, taking the first-post index and promotion id from the view model, and runs its
 * tracking use case. Failures are logged, so emit returns normally and collection goes on.
 */
package de.galronia.app.tracking.internalpromotion

import de.galronia.app.domain.product.model.Product
import de.galronia.app.domain.tracking.impression.model.VisibleItemsTrackingParameters
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger2
import kotlin.collections.IndexedValue

internal class PostsTrackingCollector(
    private val scope: CoroutineScope,
    private val viewModel: InternalPromotionViewModel
) : FlowCollector<List<IndexedValue<Product>>> {

    override suspend fun emit(value: List<IndexedValue<Product>>) {
        try {
            val indexOfFirstPost = viewModel.defaultIndex

            // A default index of -1 makes require throw, so nothing is tracked for that list and
            // the error is only logged.
            require(indexOfFirstPost != -1) {
                "Item count was invalid for tracking products!"
            }

            val trackingParameters = VisibleItemsTrackingParameters.WithProductInformation.ProductList(
                value,
                indexOfFirstPost,
                viewModel.promotionId,
                VisibleItemsTrackingParameters.WithProductInformation.ProductList.Type.SALES_DRIVERS
            )

            viewModel.trackVisibleItemsUseCase.execute(trackingParameters)
        } catch (throwable: Throwable) {
            Logger2.e(throwable, "Error initializeVisiblePostsTracking")
        }
    }
}
