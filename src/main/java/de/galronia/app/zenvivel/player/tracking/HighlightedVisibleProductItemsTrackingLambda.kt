/*
 * Builds impression-tracking parameters for the products visible in a streaming show's highlighted
 * list. Each instance is itself a suspend function taking the visible indexed products and the
 * show, while the list name, stream type and elapsed seconds are fixed when it is constructed.
 */
package de.galronia.app.zenvivel.player.tracking

import de.galronia.app.domain.product.model.Product
import de.galronia.app.domain.zenvivel.common.model.Show
import de.galronia.app.domain.zenvivel.common.model.StreamType
import de.galronia.app.domain.tracking.impression.model.VisibleItemsTrackingParameters

internal class HighlightedVisibleProductItemsTrackingLambda(
	private val delegate: StreamingShowVisibleProductItemsTrackingDelegate,
	private val streamType: StreamType,
	private val listName: String,
	private val elapsedTimeInSeconds: Long,
) : suspend (List<IndexedValue<Product>>, Show) -> VisibleItemsTrackingParameters.WithProductInformation.ProductList {
	override suspend fun invoke(items: List<IndexedValue<Product>>, show: Show): VisibleItemsTrackingParameters.WithProductInformation.ProductList {
		// The total count is the size of the delegate's highlightedProducts as read at each call,
		// not items.size.
		return VisibleItemsTrackingParameters.WithProductInformation.ProductList(
				items,
				delegate.highlightedProductItemsTracker.highlightedProducts.size,
				listName,
				VisibleItemsTrackingParameters.WithProductInformation.ProductList.Type.STREAMING_SHOW_HIGHLIGHTED,
				show,
				elapsedTimeInSeconds,
				streamType
		)
	}
}
