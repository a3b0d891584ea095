/*
 * Wraps the products visible in a dynamic content promotion grid, with the visible range, total
 * count and list name, into a list view and hands it to the view model's list-view tracking use
 * case. Errors are logged instead of thrown.
 */
package de.galronia.app.tracking.internalpromotion

import de.galronia.app.domain.product.model.Product
import de.galronia.app.domain.tracking.view.model.ProductListView
import java.util.concurrent.CancellationException
import kotlin.ranges.IntRange
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import logging.Logger2

internal suspend fun CoroutineScope.trackDynamicContentPromotionGrid(
  model: InternalPromotionViewModel,
  products: List<Product>,
  visibleRange: IntRange,
  totalItemCount: Int,
  listName: String,
) {
  try {
    val view =
      ProductListView.DynamicContentPromotionGrid(
        items = products.toList(),
        currentRange = visibleRange,
        itemCount = totalItemCount,
        listName = listName
      )
    model.trackListViewUseCase.execute(view)
  } catch (t: Throwable) {
    // Rethrow if the coroutine itself has been cancelled
    if (t is CancellationException) {
      // A cancellation escapes only if this coroutine is no longer active. Otherwise it is logged
      // below.
      coroutineContext.ensureActive()
    }
    Logger2.e(
      t,
      "Failed to track ${ProductListView.DynamicContentPromotionGrid::class.simpleName}"
    )
  }
}
