package de.galronia.app.presentation.productdetail

import app.di.factories.ActionEnvelope
import de.galronia.app.domain.recommendation.model.RecommendationType
import de.galronia.app.domain.zenvivel.common.model.StreamType
import de.galronia.app.domain.tracking.common.RecommendationTrackingScreenType
import de.galronia.app.domain.tvshow.model.TvChannel
import de.galronia.app.zenvivel.common.follow.viewmodel.FilteringFlow
import logging.wrap
import state.StoreFactory
import java.util.Date

/**
 * Each subclass turns one UI event into one store input through create(). Most wrap a
 * ProductDetailAction and a few wrap a ProductDetailsSideEffect. Because create() returns Any, the
 * compiler does not check which kind comes back.
 */
sealed class ProductDetailUiEvent : StoreFactory<ProductDetailAction, ProductDetailAction2> {
    data object AddToBasket : ProductDetailUiEvent() {
        override fun create(): Any = wrap(ProductDetailAction.BasketOperation.AddToBasket)
    }

    data object DecreaseItemQuantity : ProductDetailUiEvent() {
        override fun create(): Any = wrap(ProductDetailAction.QuantityChange.Decrease)
    }

    data object DimensionSelectionCanceled : ProductDetailUiEvent() {
        override fun create(): Any = wrap(ProductDetailAction.CancelDimensionSelection)
    }

    data object EnergyInformationClicked : ProductDetailUiEvent() {
        override fun create(): Any = wrap(ProductDetailAction.Navigation.EnergyInformation)
    }

    data object HazardClicked : ProductDetailUiEvent() {
        override fun create(): Any = wrap(ProductDetailAction.Navigation.Hazard)
    }

    data object IncreaseItemQuantity : ProductDetailUiEvent() {
        override fun create(): Any = wrap(ProductDetailAction.QuantityChange.Increase)
    }

    data object InformationClicked : ProductDetailUiEvent() {
        override fun create(): Any = wrap(ProductDetailAction.Navigation.Information)
    }

    data object IngredientsClicked : ProductDetailUiEvent() {
        override fun create(): Any = wrap(ProductDetailAction.Navigation.Ingredients)
    }

    data object LegalClicked : ProductDetailUiEvent() {
        override fun create(): Any = wrap(ProductDetailAction.Navigation.Legal)
    }

    data object OneClickBuy : ProductDetailUiEvent() {
        override fun create(): Any = wrap(ProductDetailAction.BasketOperation.OneClickBuy)
    }

    data object RegisterForRenreZo : ProductDetailUiEvent() {
        override fun create(): Any = wrap(ProductDetailAction.Navigation.RenreZo)
    }

    /**
     * This wraps a ProductDetailsSideEffect rather than a ProductDetailAction, as do the
     * TrackContinueShopping and stock reminder tracking events.
     */
    data object SaveUserInterests : ProductDetailUiEvent() {
        override fun create(): Any = wrap(ProductDetailsSideEffect.SaveUserInterests)
    }

    data object ShareSelectedVariant : ProductDetailUiEvent() {
        override fun create(): Any = wrap(ProductDetailAction.ShareSelectedVariant)
    }

    data object ToggleIsInWishList : ProductDetailUiEvent() {
        override fun create(): Any = wrap(ProductDetailAction.ToggleIsInWishList)
    }

    data object TrackContinueShopping : ProductDetailUiEvent() {
        override fun create(): Any = wrap(ProductDetailsSideEffect.TrackProduct.TrackContinueShopping)
    }

    data object TrackShakeScreen : ProductDetailUiEvent() {
        override fun create(): Any = wrap(ProductDetailAction.TrackShakeScreen)
    }

    data object TrackRenreZoRequest : ProductDetailUiEvent() {
        override fun create(): Any = wrap(ProductDetailsSideEffect.TrackProduct.TrackRenreZoRequest)
    }

    data object TrackRenreZoView : ProductDetailUiEvent() {
        override fun create(): Any = wrap(ProductDetailsSideEffect.TrackProduct.TrackRenreZoView)
    }

    data object ViewRestored : ProductDetailUiEvent() {
        override fun create(): Any = wrap(ProductDetailAction.ToggleIsCarouselInitialScroll)
    }

    /**
     * The source type is InitialLoad's own, so a retry can carry the same tracking source as a
     * first load. Null is passed on as is.
     */
    data class Retry(val trackingSourceInfo: InitialLoad.InitialLoadSource?) : ProductDetailUiEvent() {
        override fun create(): Any = wrap(ProductDetailAction.Retry(trackingSourceInfo))
    }

    data class DimensionTypeClicked(val dimensionType: String) : ProductDetailUiEvent() {
        override fun create(): Any = wrap(ProductDetailAction.SelectDimensionType(dimensionType))
    }

    data class SelectColorDimension(val dimensionValue: String, val dimensionType: String) : ProductDetailUiEvent() {
        override fun create(): Any =
            wrap(ProductDetailAction.SelectColorDimension(dimensionValue, dimensionType))
    }

    /**
     * Unlike SelectColorDimension, this carries no dimension type, so the action gets only the
     * value.
     */
    data class SelectDimension(val dimensionValue: String) : ProductDetailUiEvent() {
        override fun create(): Any = wrap(ProductDetailAction.SelectDimension(dimensionValue))
    }

    data class SelectRecommendation(val sku: Long, val recommendationType: RecommendationType?) : ProductDetailUiEvent() {
        override fun create(): Any =
            wrap(ProductDetailAction.Navigation.SelectRecommendation(sku, recommendationType))
    }

    /**
     * SelectThumbnail and SwipeImage both carry a position but map to separate ImagePositionChange
     * actions, so the same index can be told apart by how it was reached.
     */
    data class SelectThumbnail(val position: Int) : ProductDetailUiEvent() {
        override fun create(): Any = wrap(ProductDetailAction.ImagePositionChange.SelectThumbnail(position))
    }

    data class SwipeImage(val position: Int) : ProductDetailUiEvent() {
        override fun create(): Any = wrap(ProductDetailAction.ImagePositionChange.SwipeImage(position))
    }

    data class TrackScreen(val voucherCode: String?) : ProductDetailUiEvent() {
        override fun create(): Any = wrap(ProductDetailAction.TrackScreen(voucherCode))
    }

    data class TrackShakeProduct(val sku: Long) : ProductDetailUiEvent() {
        override fun create(): Any = wrap(ProductDetailAction.TrackShake(sku))
    }

    /**
     * needsRelevantVariantFirst is the only parameter with a default, so callers must pass every
     * other one, including the nullable ones.
     */
    data class InitialLoad(
        val sku: Long,
        val needsRelevantVariantFirst: Boolean = false,
        val listName: String?,
        val trackingSource: InitialLoadSource?,
        val tvChannel: TvChannel?,
        val streamId: String?,
        val creatorId: String?
    ) : ProductDetailUiEvent() {
        override fun create(): Any {
            val action = ProductDetailAction.InitialLoad(
                sku = sku,
                trackingSource = trackingSource,
                tvChannel = tvChannel,
                streamId = streamId,
                creatorId = creatorId
            )
            // Unlike every other event, this one does not call wrap. The action goes into an
            // ActionEnvelope with 0, and that goes into a FilteringFlow with 1. Changing either
            // literal changes what the store receives for the first load.
            return FilteringFlow(ActionEnvelope(0, action), 1)
        }

        sealed class InitialLoadSource {
            object DefaultSource : InitialLoadSource()
            sealed class RecommendationSource : InitialLoadSource() {
                /**
                 * Standard carries a screen type while PlainRecommendationSource carries nothing.
                 */
                data class Standard(val recommendationTrackingScreenType: RecommendationTrackingScreenType) :
                    RecommendationSource()

                object PlainRecommendationSource : RecommendationSource()
            }

            data class Show(val id: String, val creatorId: String?, val streamingStatus: StreamType) :
                InitialLoadSource()

            data class TvShow(val tvChannel: TvChannel, val startDate: Date?) : InitialLoadSource()
            /**
             * creatorId is required here but may be null on Show.
             */
            data class Post(val id: String, val creatorId: String) :
                InitialLoadSource()
        }
    }
}
