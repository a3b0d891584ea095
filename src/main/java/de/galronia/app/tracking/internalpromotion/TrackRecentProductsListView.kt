/*
 * Reports which recently viewed products were shown by building a RecentProducts list-view event
 * and passing it to the view model's list-view use case. The event holds the items, the visible
 * range, the total item count and the list name. As a no-argument suspend function, an instance is
 * built with its data first and run later; failures are logged and do not reach the caller.
 */
package de.galronia.app.tracking.internalpromotion

import de.galronia.app.domain.product.model.Product
import de.galronia.app.domain.tracking.view.model.ProductListView
import logging.Logger
import java.util.concurrent.CancellationException
import kotlin.ranges.IntRange
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

internal class TrackRecentProductsListView(
    private val items: Iterable<Product>,
    private val currentRange: IntRange,
    private val itemCount: Int,
    private val listName: String,
    private val model: InternalPromotionViewModel,
) : suspend () -> Unit {
    override suspend fun invoke() {
        try {
            val listView = ProductListView.DynamicContent.RecentProducts(
                items = items.toList(),
                currentRange = currentRange,
                itemCount = itemCount,
                listName = listName,
            )
            model.trackListViewUseCase.execute(
                parameters = listView,
            )
        } catch (throwable: Throwable) {
            // Propagate cancellation if the calling coroutine itself was cancelled
            if (throwable is CancellationException) {
                // Throws only if the calling coroutine's own Job is cancelled; a
                // CancellationException raised while the caller is still active falls through and
                // is just logged.
                currentCoroutineContext().ensureActive()
            }
            Logger.e(
                t = throwable,
                message = "Couldn't track recent products list view!",
            )
        }
    }
}
