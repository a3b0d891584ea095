/*
 * Turns a click on one product into a ProductItemClicked event that carries that product's sku,
 * and passes it to the stored event callback.
 */
package app.compose.lambdas2

import de.galronia.app.common.product.model.ProductItemUiModel
import de.galronia.app.search.result.model.SearchResultsUiEvent

/**
 * Lambda for product click events.
 */
class ProductClickLambda(
    @JvmField val onEvent: (SearchResultsUiEvent) -> Unit,
    @JvmField val model: ProductItemUiModel,
) : (Number) -> Unit {
    override fun invoke(p1: Number) {
        p1.toLong()
        // The value of the numeric argument plays no part in the event; only the stored model's
        // sku is sent.
        onEvent(SearchResultsUiEvent.ProductItemClicked(model.sku))
    }
}
