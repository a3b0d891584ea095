package app.productdetail.state

import app.basket.service.BasketAddResult
import de.galronia.app.domain.product.model.Product
import de.galronia.app.presentation.productdetail.ProductDetailAction2.Load

/**
 * Replaces fields of productStateInfo and keeps the rest of ProductLoad. Each parameter defaults
 * to its current value, so callers pass only what changes. updateFlag defaults to false instead,
 * so a caller must pass it again on every update that should keep it set.
 */
fun Load.ProductLoad.copy(
    addingToBasket: Boolean = productStateInfo.addingToBasket,
    selectedVariantSku: Long? = productStateInfo.selectedVariantSku,
    selectedImagePosition: Int? = productStateInfo.selectedImagePosition,
    basketResult: BasketAddResult.Outcome? = productStateInfo.basketResult,
    itemQuantity: Int = productStateInfo.itemQuantity,
    isInWishList: Boolean? = productStateInfo.isInWishList,
    selectedDimensions: List<Product.ScimDimension> = productStateInfo.selectedDimensions,
    editingDimensions: Set<Product.ScimDimension> = productStateInfo.editingDimensions,
    variantImageUrlToSelect: String? = productStateInfo.variantImageUrlToSelect,
    carouselSmoothScroll: Boolean = productStateInfo.carouselSmoothScroll,
    isListViewVisited: Boolean = productStateInfo.trackingStateFlags.isListViewVisited,
    isPlaybackScreenVisited: Boolean = productStateInfo.trackingStateFlags.isPlaybackScreenVisited,
    isCarouselInitialScroll: Boolean = productStateInfo.isCarouselInitialScroll,
    stickyFlag: Boolean = productStateInfo.stickyFlag,
    updateFlag: Boolean = false,
): Load.ProductLoad {
    // The tracking flags are written into a copy of the nested trackingStateFlags, so its other
    // fields are kept.
    return copy(
        productStateInfo = productStateInfo.copy(
            addingToBasket = addingToBasket,
            selectedVariantSku = selectedVariantSku,
            selectedImagePosition = selectedImagePosition,
            basketResult = basketResult,
            itemQuantity = itemQuantity,
            isInWishList = isInWishList,
            selectedDimensions = selectedDimensions,
            editingDimensions = editingDimensions,
            variantImageUrlToSelect = variantImageUrlToSelect,
            carouselSmoothScroll = carouselSmoothScroll,
            isCarouselInitialScroll = isCarouselInitialScroll,
            trackingStateFlags = productStateInfo.trackingStateFlags.copy(
                isListViewVisited = isListViewVisited,
                isPlaybackScreenVisited = isPlaybackScreenVisited,
            ),
            // Cleared on every state update.
            transientFlag = false,
            stickyFlag = stickyFlag,
            updateFlag = updateFlag,
        ),
    )
}
/**
 * Uses the selected SKU, or the product's defaultVariantSku when none is selected. It throws
 * IllegalArgumentException if no variant has that SKU.
 */
fun Load.ProductLoad.findSelectedVariant(): Product.Variant {
    val selectedVariant = productStateInfo.selectedVariantSku ?: product.defaultVariantSku
    return requireNotNull(product.variants.find { it.sku == selectedVariant }) {
        "Could not find variant with SKU: $selectedVariant in product: ${product.productNumber.value}"
    }
}
