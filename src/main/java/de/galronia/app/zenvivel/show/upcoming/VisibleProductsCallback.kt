/*
 * Tracks which products in a teaser stream drawer are visible. On each callback it decodes the
 * visible items' product keys into products on the IO dispatcher, then hands a list-view event
 * with the range and drawer location to the view model's tracking use case.
 */
package de.galronia.app.zenvivel.show.upcoming

import androidx.lifecycle.viewModelScope
import de.galronia.app.common.product.model.ProductItemUiModel
import de.galronia.app.domain.product.model.Product
import de.galronia.app.domain.tracking.view.model.ProductListView
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import logging.Logger2
import serialization.Json2
import app.tracking9.TrackingItemSetAndRange
import kotlinx.coroutines.Dispatchers
import java.util.concurrent.CancellationException

class VisibleProductsCallback(
    private val fragment: TeaserStreamFragment
) : Function2<TrackingItemSetAndRange<ProductItemUiModel>, Int, Unit>{
    override fun invoke(
        itemSetAndRange: TrackingItemSetAndRange<ProductItemUiModel>,
        drawerLocation: Int
    ) {
        val viewModel = fragment.upcomingShowTeaserViewModel

        // The work belongs to the view model's scope, so it is cancelled when the view model is
        // cleared.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            try {
                val range = itemSetAndRange.range
                // Items without a product key are dropped, and keys that fail to decode are logged
                // and then dropped, so five items with one null key and one bad JSON string give
                // three products.
                val products =
                    itemSetAndRange.items.mapNotNull { it.productKey }
                        .mapNotNull { serializedProduct ->
                            runCatching {
                                Json2.decodeFromString(Product.serializer(), serializedProduct)
                            }.onFailure {
                                Logger2.e(it, "Couldn't convert into ${Product::class.simpleName}")
                            }.getOrNull()
                        }
                val producListViewEvent =
                    ProductListView.ProductListTeaserStream(
                        products = products,
                        deviceDependentRange = range,
                        listPosition = drawerLocation
                    )
                viewModel.trackListViewUseCase(producListViewEvent)
            } catch (exception: Throwable) {
                // Only rethrows if this coroutine itself was cancelled
                if (exception is CancellationException) coroutineContext.ensureActive()
                // Any other failure, including one from the tracking call, is only logged.
                Logger2.e(exception, "Error tracking while trackVisibleProducts is called")
            }
        }
    }
}
