/*
 * Builds a campaign search-results list view from the product variants, visible range, total count
 * and campaign UUID, and passes it to the view model's list-view tracking use case. Filters are
 * always sent as null. Errors are logged, not thrown.
 */
package de.galronia.app.tracking.internalpromotion

import de.galronia.app.domain.tracking.view.model.ProductVariantListView
import de.galronia.search.search.domain.model.ProductVariant
import java.util.concurrent.CancellationException
import kotlin.ranges.IntRange
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import logging.Logger2

internal suspend fun CoroutineScope.trackCampaignProductGridVisible(
  model: InternalPromotionViewModel,
  productVariants: List<ProductVariant>,
  visibleRange: IntRange,
  totalItemCount: Int,
  campaignUUID: String,
) {
  try {
    // toList makes a copy, so later changes to the caller's list do not change the tracked view.
    val view =
      ProductVariantListView.SearchResults.Campaign(
        items = productVariants.toList(),
        currentRange = visibleRange,
        totalItemsCount = totalItemCount,
        filters = null,
        campaignId = campaignUUID
      )
    model.trackListViewUseCase.execute(view)
  } catch (t: Throwable) {
    // Rethrow if the coroutine itself has been cancelled
    if (t is CancellationException) {
      // ensureActive throws only when this coroutine's job is cancelled. A CancellationException
      // raised while the coroutine is still active falls through and is logged like any other
      // error.
      coroutineContext.ensureActive()
    }
    Logger2.e(
      t,
      "Failed to track ${ProductVariantListView.SearchResults
        .Campaign::class.simpleName}"
    )
  }
}
