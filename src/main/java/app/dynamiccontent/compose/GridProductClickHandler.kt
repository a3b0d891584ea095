package app.dynamiccontent.compose

import de.galronia.app.common.product.model.ProductItemUiModel
import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState
import de.galronia.app.dynamiccontent.model.DynamicContentUiEvent

/**
 * Handles product item clicks by converting product item UI model and position information
 * into a grid product click event.
 *
 * This helper class encapsulates the logic for transforming a product click into the appropriate
 * UiEvent with proper product count and position context.
 *
 */
class GridProductClickHandler(
    private val onItemClick: (DynamicContentUiEvent) -> Unit,
    private val complete: DynamicContentElementUiState.Product.Grid.Complete,
    private val product: ProductItemUiModel,
    private val position: Int,
) : (Long) -> Unit {

    /**
     * The card passes in the product's sku when the click happens, and it is forwarded unchanged as
     * productId.
     */
    override fun invoke(sku: Long) {

        // The count is read at click time from the whole grid model. For example, a click on
        // position 3 of a 20-item grid reports productCount 20.
        val productCount = complete.uiModel.productItemUiModels.size
        val event = DynamicContentUiEvent.OnProductClick.Grid(
            productTrackingInfo = product.productKey,
            productPosition = position,
            productCount = productCount,
            productId = sku,
        )

        onItemClick(event)
    }
}
