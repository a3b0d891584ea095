package de.galronia.app.zenvivel.player.tracking

import de.galronia.app.domain.zenvivel.common.model.Show
import de.galronia.app.domain.zenvivel.common.model.StreamType
import de.galronia.app.domain.tracking.impression.model.VisibleItemsTrackingParameters

/**
 * Builds impression parameters for the drawer list, binding the delegate and stream type once.
 */
internal class DrawerVisibleProductItemsTrackingLambda(
	private val delegate: StreamingShowVisibleProductItemsTrackingDelegate,
	private val streamType: StreamType,
) : suspend (List<WithProductVariantInformation>, Show) -> VisibleItemsTrackingParameters.WithProductInformation.ProductList {
	/**
	 * Passes the drawer tracker's item count as read at call time, not items.size. The timestamp
	 * is taken on each invocation.
	 */
	override suspend fun invoke(items: List<WithProductVariantInformation>, show: Show): VisibleItemsTrackingParameters.WithProductInformation.ProductList {
		return VisibleItemsTrackingParameters.WithProductInformation.ProductList(
				items,
				delegate.drawerTracker.items.size,
				delegate.sourceName(show),
				VisibleItemsTrackingParameters.WithProductInformation.ProductList.Type.STREAMING_SHOW_DRAWER,
				show,
				delegate.userContext.currentTimeMillis(),
				streamType
		)
	}
}
