package app.creatorprofile.compose

import de.galronia.app.common.product.model.ProductItemUiModel
import de.galronia.app.zenvivel.creatorprofile.model.CreatorProfileEvent
import de.galronia.app.zenvivel.feed.model.StreamsFeedUiEvent

// Mode 0 reports the click as a creator profile event, any other mode as a streams feed event.
class ProductClickAdapter(
    private val mode: Int,
    private val onEvent: (Any) -> Unit,
) : (Int, ProductItemUiModel) -> Unit {

    /**
     * Only the creator profile event carries the list index and the product key as stream key; the
     * feed event gets the sku alone.
     */
    override fun invoke(index: Int, item: ProductItemUiModel) {
        when (mode) {
            0 -> onEvent(CreatorProfileEvent.OnProductClicked(index = index, sku = item.sku, productTrackingKey = item.productKey))
            else -> onEvent(StreamsFeedUiEvent.ClickEvent.ProductClicked(item.sku))
        }
    }
}
