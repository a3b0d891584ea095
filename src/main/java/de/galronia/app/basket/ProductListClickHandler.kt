/*
 * Handles a tap on a product in the basket list. When the item has a product key, it reports the
 * click and its position to the basket fragment's view model, then navigates to the product detail
 * screen by SKU.
 */
package de.galronia.app.basket

import app.basket.navigation.BasketToProductDetailAction
import androidx.navigation.fragment.findNavController
import app.navigation.navigateWithDirections
import de.galronia.app.common.product.model.ProductItemUiModel
import de.galronia.app.product.detail.model.ProductDetailNavArgs

class ProductListClickHandler(
    val fragment: BasketFragment
) : (Int, ProductItemUiModel) -> Unit {
    override fun invoke(position: Int, item: ProductItemUiModel) {
        with(fragment.basketFragmentViewModel) {
            // A null key only skips the click report; the navigation below still happens.
            item.productKey?.let { key ->
                onProductListClick(key, position)
            }

            fragment.findNavController().navigateWithDirections(
                BasketToProductDetailAction(
                    ProductDetailNavArgs.Default(item.sku)
                )
            )
        }
    }
}
