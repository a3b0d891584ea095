/*
 * Derives the state of the product detail sticky action bar from a product load action. It covers
 * the quantity text, whether increase and decrease are allowed, the outcome of a fast add to
 * basket, one-click-buy visibility, isRenreZoEnabled and whether the layout is unbound. All values
 * come from action.productStateInfo and action.product, and no state is kept between calls.
 */
package productmapper

import app.basket.service.BasketAddResult
import app.mapper3.DefaultDispatcher
import app.productdetail.state.findSelectedVariant
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.R
import de.galronia.app.domain.basket.model.ItemQuantity
import de.galronia.app.domain.product.model.Product
import de.galronia.app.presentation.productdetail.ProductDetailAction2
import de.galronia.app.product.detail.model.ProductDetailUiModel
import de.galronia.app.util.ScreenResolution

class StickyLayoutMapper(
    defaultDispatcher: DefaultDispatcher,
) : BaseMapper<ProductDetailAction2.Load.ProductLoad, ProductDetailUiModel.StickyLayoutActions>(
    defaultDispatcher
) {

    override suspend fun mapItem(action: ProductDetailAction2.Load.ProductLoad): ProductDetailUiModel.StickyLayoutActions {
        val productDetailState = action.productStateInfo
        // The quantity is shown as a plain decimal string, so 3 becomes "3".
        val currentQuantity = productDetailState.itemQuantity.quantity.toString()

        // Increase is allowed only strictly below the basket maximum: with a maximum of 5, a
        // quantity of 4 allows it and 5 does not.
        val isIncreaseQuantityEnabled =
            productDetailState.itemQuantity.quantity < productDetailState.maxProductItemVariantQuantityInBasket
        // Decrease is disabled once the quantity reaches ItemQuantity.minQuantity.
        val isDecreaseQuantityEnabled = productDetailState.itemQuantity.quantity > ItemQuantity.minQuantity
        // This stays null when there is no basketResult, so no add-to-basket feedback is shown.
        val fastAddToBasketResult =
            productDetailState.basketResult?.let { result: BasketAddResult.Outcome ->
                val selectedVariant =
                    action.product.variants.firstOrNull { variant ->
                        variant.sku == productDetailState.selectedVariantSku
                    }

                // Fall back to the product's images when the selected variant has none
                val variantImages = selectedVariant?.media
                // The first image of the chosen list is turned into a URL by
                // ScreenResolution.buildImageUrl; if both lists are null or empty, the image is an
                // empty string.
                val image = (if (variantImages.isNullOrEmpty()) action.product.images.orEmpty() else variantImages)
                    .firstOrNull()
                    ?.let { ScreenResolution.buildImageUrl(it) }
                    .orEmpty()

                // Unchanged shows the max-stock message, while Partially and Completely both give
                // ItemAdded with the result's SKU, so the UI does not tell them apart.
                when (result) {
                    is BasketAddResult.Outcome.Unchanged -> ProductDetailUiModel.ShoppingCartOperationResultUiModel.NoItemAdded(R.string.shop_basket_addition_max_stock)
                    is BasketAddResult.Outcome.Partially -> ProductDetailUiModel.ShoppingCartOperationResultUiModel.ItemAdded(
                        variantSku = result.variantSku,
                        imageUrl = image
                    )

                    is BasketAddResult.Outcome.Completely -> ProductDetailUiModel.ShoppingCartOperationResultUiModel.ItemAdded(
                        variantSku = result.variantSku,
                        imageUrl = image
                    )
                }
            }

        // A null isOneClickBuyEnabled counts as false. The result also requires the selected
        // variant not to be sold out; a sold-out variant offers the stock reminder instead.
        val isSoldOut = action.findSelectedVariant().status == Product.Status.SOLD_OUT
        val isOneClickBuyButtonVisible =
            productDetailState.isOneClickBuyEnabled == true && !isSoldOut
        // A null isForInitialLoad counts as false, so only an initial load or a restored view
        // marks the layout as unbound.
        val isOneClickBuyVisible =
            productDetailState.isForInitialLoad == true || productDetailState.isForRestoreView

        // isRenreZoEnabled takes isSoldOut as it is, so it is true exactly when the selected
        // variant is sold out.
        return ProductDetailUiModel.StickyLayoutActions(
            currentQuantity = currentQuantity,
            isIncreaseQuantityAllowed = isIncreaseQuantityEnabled,
            isDecreaseQuantityAllowed = isDecreaseQuantityEnabled,
            shoppingCartOperationResultUiModel = fastAddToBasketResult,
            isOneClickBuyEnabled = isOneClickBuyButtonVisible,
            isRenreZoEnabled = isSoldOut,
            isStickyProductDetailActionsLayoutUnbound = isOneClickBuyVisible
        )
    }
}
