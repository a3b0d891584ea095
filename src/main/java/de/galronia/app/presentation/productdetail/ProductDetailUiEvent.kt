/*
 * Maps product detail screen interactions to inputs for a state store. Each event wraps its data
 * in a one-element flow built with flowOf, so the store gets exactly one emission per event and
 * then completion. Interactions without arguments are singleton data objects. Interactions with
 * arguments are data classes that copy their fields into the matching action. InitialLoad also
 * nests InitialLoadSource, which describes where the page was opened from; Retry reuses it so a
 * reload carries a tracking origin.
 */
package de.galronia.app.presentation.productdetail

import de.galronia.app.domain.recommendation.model.RecommendationType
import de.galronia.app.domain.zenvivel.common.model.StreamType
import de.galronia.app.domain.tracking.common.RecommendationTrackingScreenType
import de.galronia.app.domain.tvshow.model.TvChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import state.StoreFactory
import java.util.Date

/**
 * Each subclass turns one UI event into one store input through create(). Most give a
 * ProductDetailAction and a few a ProductDetailsSideEffect (itself a ProductDetailAction).
 */
sealed class ProductDetailUiEvent : StoreFactory<ProductDetailAction, ProductDetailAction2> {
    data object AddToBasket : ProductDetailUiEvent() {
        /**
         * Falls under the BasketOperation group of actions, as does OneClickBuy further down.
         */
        override fun create(): Flow<ProductDetailAction> = flowOf(ProductDetailAction.BasketOperation.AddToBasket)
    }

    data object DecreaseItemQuantity : ProductDetailUiEvent() {
        /**
         * Decrease and Increase are both QuantityChange actions.
         */
        override fun create(): Flow<ProductDetailAction> = flowOf(ProductDetailAction.QuantityChange.Decrease)
    }

    data object DimensionSelectionCanceled : ProductDetailUiEvent() {
        override fun create(): Flow<ProductDetailAction> = flowOf(ProductDetailAction.CancelDimensionSelection)
    }

    data object EnergyInformationClicked : ProductDetailUiEvent() {
        /**
         * The info, hazard, ingredients, legal, registration and recommendation events all map
         * into the Navigation group of actions.
         */
        override fun create(): Flow<ProductDetailAction> = flowOf(ProductDetailAction.Navigation.DisplayEnergyInformation)
    }

    data object HazardClicked : ProductDetailUiEvent() {
        override fun create(): Flow<ProductDetailAction> = flowOf(ProductDetailAction.Navigation.DisplayHazard)
    }

    data object IncreaseItemQuantity : ProductDetailUiEvent() {
        override fun create(): Flow<ProductDetailAction> = flowOf(ProductDetailAction.QuantityChange.Increase)
    }

    data object InformationClicked : ProductDetailUiEvent() {
        override fun create(): Flow<ProductDetailAction> = flowOf(ProductDetailAction.Navigation.DisplayProductInformation)
    }

    data object IngredientsClicked : ProductDetailUiEvent() {
        override fun create(): Flow<ProductDetailAction> = flowOf(ProductDetailAction.Navigation.DisplayProductIngredients)
    }

    data object LegalClicked : ProductDetailUiEvent() {
        override fun create(): Flow<ProductDetailAction> = flowOf(ProductDetailAction.Navigation.DisplayLegal)
    }

    data object OneClickBuy : ProductDetailUiEvent() {
        override fun create(): Flow<ProductDetailAction> = flowOf(ProductDetailAction.BasketOperation.OneClickBuy)
    }

    data object RegisterForRenreZo : ProductDetailUiEvent() {
        override fun create(): Flow<ProductDetailAction> = flowOf(ProductDetailAction.Navigation.RegisterForRenreZo)
    }

    /**
     * This gives a ProductDetailsSideEffect rather than a plain ProductDetailAction, as do the
     * TrackContinueShopping and stock reminder tracking events.
     */
    data object SaveUserInterests : ProductDetailUiEvent() {
        override fun create(): Flow<ProductDetailAction> = flowOf(ProductDetailsSideEffect.SaveUserInterests)
    }

    data object ShareSelectedVariant : ProductDetailUiEvent() {
        override fun create(): Flow<ProductDetailAction> = flowOf(ProductDetailAction.ShareSelectedVariant)
    }

    data object ToggleIsInWishList : ProductDetailUiEvent() {
        override fun create(): Flow<ProductDetailAction> = flowOf(ProductDetailAction.ToggleIsInWishList)
    }

    data object TrackContinueShopping : ProductDetailUiEvent() {
        /**
         * Because ProductDetailsSideEffect is itself a ProductDetailAction, this TrackProduct side
         * effect still fits the declared Flow<ProductDetailAction> return type.
         */
        override fun create(): Flow<ProductDetailAction> = flowOf(ProductDetailsSideEffect.TrackProduct.TrackContinueShopping)
    }

    data object TrackShakeScreen : ProductDetailUiEvent() {
        /**
         * Unlike the TrackProduct events, screen-shake tracking is a plain action and not a side
         * effect.
         */
        override fun create(): Flow<ProductDetailAction> = flowOf(ProductDetailAction.TrackShakeScreen)
    }

    data object TrackRenreZoRequest : ProductDetailUiEvent() {
        override fun create(): Flow<ProductDetailAction> = flowOf(ProductDetailsSideEffect.TrackProduct.TrackRenreZoRequest)
    }

    data object TrackRenreZoView : ProductDetailUiEvent() {
        override fun create(): Flow<ProductDetailAction> = flowOf(ProductDetailsSideEffect.TrackProduct.TrackRenreZoView)
    }

    data object ViewRestored : ProductDetailUiEvent() {
        /**
         * The event and action names differ here: restoring the view yields the carousel
         * initial-scroll action.
         */
        override fun create(): Flow<ProductDetailAction> = flowOf(ProductDetailAction.ToggleIsCarouselInitialScroll)
    }

    data class Retry(val trackingSourceInfo: InitialLoad.InitialLoadSource?) : ProductDetailUiEvent() {
        /**
         * A null trackingSourceInfo is passed on unchanged; no default source is filled in.
         */
        override fun create(): Flow<ProductDetailAction> = flowOf(ProductDetailAction.Retry(trackingSourceInfo))
    }

    data class DimensionTypeClicked(val dimensionType: String) : ProductDetailUiEvent() {
        /**
         * Only the dimension type is forwarded, not a value.
         */
        override fun create(): Flow<ProductDetailAction> = flowOf(ProductDetailAction.SelectDimensionType(dimensionType))
    }

    data class SelectColorDimension(val dimensionValue: String, val dimensionType: String) : ProductDetailUiEvent() {
        /**
         * Color selection forwards both value and type, in that order. SelectDimension below
         * forwards only the value.
         */
        override fun create(): Flow<ProductDetailAction> =
            flowOf(ProductDetailAction.SelectColorDimension(dimensionValue, dimensionType))
    }

    data class SelectDimension(val dimensionValue: String) : ProductDetailUiEvent() {
        override fun create(): Flow<ProductDetailAction> = flowOf(ProductDetailAction.SelectDimension(dimensionValue))
    }

    data class SelectRecommendation(val sku: Long, val recommendationType: RecommendationType?) : ProductDetailUiEvent() {
        /**
         * The recommendation type is nullable and passed as is, so a click without a known type
         * still navigates with the sku.
         */
        override fun create(): Flow<ProductDetailAction> =
            flowOf(ProductDetailAction.Navigation.SelectRecommendation(sku, recommendationType))
    }

    data class SelectThumbnail(val position: Int) : ProductDetailUiEvent() {
        /**
         * SelectThumbnail and SwipeImage carry the same Int position but stay distinct
         * ImagePositionChange subtypes, so the store can tell a tap from a swipe. No range check
         * happens here.
         */
        override fun create(): Flow<ProductDetailAction> = flowOf(ProductDetailAction.ImagePositionChange.SelectThumbnail(position))
    }

    data class SwipeImage(val position: Int) : ProductDetailUiEvent() {
        override fun create(): Flow<ProductDetailAction> = flowOf(ProductDetailAction.ImagePositionChange.SwipeImage(position))
    }

    data class TrackScreen(val voucherCode: String?) : ProductDetailUiEvent() {
        /**
         * voucherCode may be null and is forwarded without change.
         */
        override fun create(): Flow<ProductDetailAction> = flowOf(ProductDetailAction.TrackScreen(voucherCode))
    }

    data class TrackShakeProduct(val sku: Long) : ProductDetailUiEvent() {
        /**
         * Product-level shake tracking carries the sku, while TrackShakeScreen carries nothing.
         */
        override fun create(): Flow<ProductDetailAction> = flowOf(ProductDetailAction.TrackShake(sku))
    }

    data class InitialLoad(
        val sku: Long,
        val needsRelevantVariantFirst: Boolean = false,
        val listName: String?,
        val trackingSource: InitialLoadSource?,
        val tvChannel: TvChannel?,
        val streamId: String?,
        val creatorId: String?
    ) : ProductDetailUiEvent() {
        override fun create(): Flow<ProductDetailAction> {
            // Named arguments bind each event field to the action parameter of the same name. For
            // example, needsRelevantVariantFirst keeps its default false unless the caller sets
            // it.
            val action = ProductDetailAction.InitialLoad(
                sku = sku,
                needsRelevantVariantFirst = needsRelevantVariantFirst,
                trackingSource = trackingSource,
                tvChannel = tvChannel,
                streamId = streamId,
                creatorId = creatorId
            )
            // Returns a cold single-value flow. Each collection of it emits the same action
            // instance again.
            return flowOf(action)
        }

        /**
         * Because this hierarchy is sealed, a when over it can be exhaustive. Every origin is one
         * of DefaultSource, a RecommendationSource, Show, TvShow or Post.
         */
        sealed class InitialLoadSource {
            object DefaultSource : InitialLoadSource()
            /**
             * Recommendation origins come in two forms: Standard, which records the screen type,
             * and PlainRecommendationSource, which records nothing.
             */
            sealed class RecommendationSource : InitialLoadSource() {
                data class Standard(val recommendationTrackingScreenType: RecommendationTrackingScreenType) :
                    RecommendationSource()

                object PlainRecommendationSource : RecommendationSource()
            }

            /**
             * creatorId is nullable for a Show but required for a Post.
             */
            data class Show(val id: String, val creatorId: String?, val streamingStatus: StreamType) :
                InitialLoadSource()

            /**
             * The channel is required and the start date may be null.
             */
            data class TvShow(val tvChannel: TvChannel, val startDate: Date?) : InitialLoadSource()
            data class Post(val id: String, val creatorId: String) :
                InitialLoadSource()
        }
    }
}
