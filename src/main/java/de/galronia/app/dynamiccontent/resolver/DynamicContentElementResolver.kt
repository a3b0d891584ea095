package de.galronia.app.dynamiccontent.resolver

import de.galronia.app.domain.dynamiccontent.model.DynamicElement
import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState

/**
 * Loads what a page element needs beyond the page itself (used by
 * DynamicContentViewModel, which replaces the element's first state with the result). Product
 * lists load their products, product sliders the sales drivers, a categories container the root
 * categories, a promotion bar its voucher, a campaign list (deep-link list) the campaign's search
 * results; banners, texts, spacers and videos are complete from the start and give null.
 */
class DynamicContentElementResolver(
    private val dynamicProductListToProductGridUiStateResolver: DynamicProductListToProductGridUiStateResolver,
    private val dynamicProductSliderToProductCarouselUiStateResolver: DynamicProductSliderToProductCarouselUiStateResolver,
    private val categoriesResolver: CategoriesResolver,
    private val dynamicPromotionBarToPromotionBarUiStateResolver: DynamicPromotionBarToPromotionBarUiStateResolver,
    private val dynamicDeepLinkProductListToProductGridUiStateResolver: DynamicDeepLinkProductListToProductGridUiStateResolver,
) {
    suspend fun resolve(element: DynamicElement): DynamicContentElementUiState? = when (element) {
        is DynamicElement.ProductList -> dynamicProductListToProductGridUiStateResolver.resolveToUiState(element)
        is DynamicElement.ProductSlider -> dynamicProductSliderToProductCarouselUiStateResolver.resolveToUiState(element)
        is DynamicElement.CategoriesContainer -> categoriesResolver.resolveToUiState(element)
        is DynamicElement.PromotionBar -> dynamicPromotionBarToPromotionBarUiStateResolver.resolveToUiState(element)
        is DynamicElement.DeepLinkProductList -> dynamicDeepLinkProductListToProductGridUiStateResolver.resolveToUiState(element)
        else -> null
    }
}
