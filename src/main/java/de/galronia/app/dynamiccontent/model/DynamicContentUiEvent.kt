package de.galronia.app.dynamiccontent.model

import app.tracking9.TrackingItemSetAndRange
import de.galronia.app.categories.model.CategoriesUiEvent
import de.galronia.app.categories.model.CategoryClickInfo
import de.galronia.app.common.product.model.ProductItemUiModel

/**
 * What the dynamic content screen reports to its view models: clicks, views and retries. Written
 * from its callers (DynamicContentViewModel.handle, the fragment's event handler and the
 * InternalPromotionViewModel). The trackingInfo and productTrackingInfo strings hold the JSON the
 * tracking decodes.
 */
sealed interface DynamicContentUiEvent {

    data class OnBannerClick(
        val entryId: String,
        val title: String,
        val destination: DynamicContentUiModel.Banner.Destination?,
        val trackingInfo: String?,
    ) : DynamicContentUiEvent

    data class OnVideoClick(
        val entryId: String,
        val title: String,
        val destination: DynamicContentUiModel.Video.SearchResultsDestination,
        val trackingInfo: String?,
    ) : DynamicContentUiEvent

    data class OnCategoryClick(override val clickInfo: CategoryClickInfo) : DynamicContentUiEvent, CategoriesUiEvent.OnClick

    data class OnCategoryGridIsVisible(override val categoryKey: String?) : DynamicContentUiEvent, CategoriesUiEvent.OnGridIsVisible

    /** A product tapped in a list: its position, the list's size and the product's tracking JSON. */
    sealed class OnProductClick : DynamicContentUiEvent {
        abstract val productTrackingInfo: String?
        abstract val productPosition: Int
        abstract val productCount: Int
        abstract val productId: Long

        data class Grid(
            override val productTrackingInfo: String?,
            override val productPosition: Int,
            override val productCount: Int,
            override val productId: Long,
        ) : OnProductClick()

        data class Recommendation(
            override val productTrackingInfo: String?,
            override val productPosition: Int,
            override val productCount: Int,
            override val productId: Long,
        ) : OnProductClick()

        data class Recent(
            override val productTrackingInfo: String?,
            override val productPosition: Int,
            override val productCount: Int,
            override val productId: Long,
        ) : OnProductClick()
    }

    /** Products of a carousel that came into view, with the carousel's size. */
    sealed class OnProductListView : DynamicContentUiEvent {
        abstract val itemCount: Int
        abstract val variantSku: TrackingItemSetAndRange<ProductItemUiModel>

        data class Recommendation(
            override val itemCount: Int,
            override val variantSku: TrackingItemSetAndRange<ProductItemUiModel>,
        ) : OnProductListView()

        data class Recent(
            override val itemCount: Int,
            override val variantSku: TrackingItemSetAndRange<ProductItemUiModel>,
        ) : OnProductListView()
    }

    /** Products of a grid that came into view; itemCount is the whole grid's size. */
    data class OnProductGridView(
        val itemCount: Int,
        val productItemUiModelTrackingItemSetAndRange: TrackingItemSetAndRange<ProductItemUiModel>,
    ) : DynamicContentUiEvent

    data object Retry : DynamicContentUiEvent

    sealed interface PromotionBar : DynamicContentUiEvent {
        data object OnBottomSheetShown : PromotionBar

        data object OnBottomSheetDismissed : PromotionBar

        data class OnNavigateToTargetClick(
            val title: String,
            val destination: DynamicContentUiModel.Banner.Destination,
        ) : PromotionBar

        data class OnCopyCodeClick(val voucherCode: String) : PromotionBar

        data class OnPromotionBarClicked(val promotionBarValue: String) : PromotionBar
    }
}
