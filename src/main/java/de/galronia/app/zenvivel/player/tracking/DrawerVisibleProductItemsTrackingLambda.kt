package de.galronia.app.zenvivel.player.tracking

import de.galronia.app.domain.product.model.Product
import de.galronia.app.domain.zenvivel.common.model.Show
import de.galronia.app.domain.zenvivel.common.model.StreamType
import de.galronia.app.domain.tracking.impression.model.VisibleItemsTrackingParameters

/**
 * Builds impression parameters for the drawer list, binding the delegate and stream type once.
 */
internal class DrawerVisibleProductItemsTrackingLambda(
	private val delegate: StreamingShowVisibleProductItemsTrackingDelegate,
	private val streamType: StreamType,
	private val listName: String,
	private val elapsedTimeInSeconds: Long,
) : suspend (List<IndexedValue<Product>>, Show) -> VisibleItemsTrackingParameters.WithProductInformation.ProductList {
	/**
	 * Passes the drawer tracker's item count as read at call time, not items.size. The list name and
	 * the player's elapsed seconds are those of the product's showing.
	 */
	override suspend fun invoke(items: List<IndexedValue<Product>>, show: Show): VisibleItemsTrackingParameters.WithProductInformation.ProductList {
		return VisibleItemsTrackingParameters.WithProductInformation.ProductList(
				items,
				delegate.productItemsTracker.products.size,
				listName,
				VisibleItemsTrackingParameters.WithProductInformation.ProductList.Type.STREAMING_SHOW_DRAWER,
				show,
				elapsedTimeInSeconds,
				streamType
		)
	}
}
