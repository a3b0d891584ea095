package app.productdetail.state

import app.basket.service.BasketAddResult
import de.galronia.app.domain.basket.model.ItemQuantity
import de.galronia.app.domain.product.model.Product
import de.galronia.app.domain.product.model.VariantDimension
import de.galronia.app.presentation.productdetail.ProductDetailAction2.Load

/**
 * Replaces fields of productStateInfo and keeps the rest of ProductLoad. Each parameter defaults
 * to its current value, so callers pass only what changes.
 */
fun Load.ProductLoad.copy(
    addingToBasket: Boolean = productStateInfo.addingToBasket,
    selectedVariantSku: Long? = productStateInfo.selectedVariantSku,
    selectedImagePosition: Int? = productStateInfo.selectedImagePosition,
    basketResult: BasketAddResult.Outcome? = productStateInfo.basketResult,
    itemQuantity: ItemQuantity = productStateInfo.itemQuantity,
    isInWishList: Boolean? = productStateInfo.isInWishList,
    selectedDimensions: List<VariantDimension>? = productStateInfo.selectedDimensions,
    editingDimensions: MutableSet<Product.Dimension>? = productStateInfo.editingDimensions,
    variantImageUrlToSelect: String? = productStateInfo.variantImageUrlToSelect,
    carouselSmoothScroll: Boolean = productStateInfo.carouselSmoothScroll,
    isCarouselInitialScroll: Boolean = productStateInfo.isCarouselInitialScroll,
): Load.ProductLoad {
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
        ),
    )
}
/**
 * Uses the selected SKU, or the product's default variant SKU when none is selected. It throws
 * IllegalArgumentException if no variant has that SKU.
 */
fun Load.ProductLoad.findSelectedVariant(): Product.Variant {
    val selectedVariant = productStateInfo.selectedVariantSku ?: product.sku.variantSku
    return requireNotNull(product.variants.find { it.sku == selectedVariant }) {
        "Could not find variant with SKU: $selectedVariant in product: ${product.sku.baseSku}"
    }
}
