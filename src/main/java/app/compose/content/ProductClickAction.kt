/*
 * Wraps a product, its list position and a two-argument click handler into a no-argument action.
 */
package app.compose.content

import de.galronia.app.common.product.model.ProductItemUiModel

private class ProductClickAction(
    private val position: Int,
    private val product: ProductItemUiModel,
    private val onClick: (ProductItemUiModel, Int) -> Unit,
) : () -> Unit {
    override fun invoke() {
        this.onClick(this.product, this.position)
    }
}
