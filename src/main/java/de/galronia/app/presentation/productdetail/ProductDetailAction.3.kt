package de.galronia.app.presentation.productdetail

import de.galronia.app.domain.product.model.Product
import de.galronia.app.domain.tvshow.model.TvChannel
import de.galronia.app.domain.util.LogUtils
import de.galronia.app.domain.wishlist.usecase.GetIsItemInWishListBySkuFlowUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import org.koin.core.component.get
import state.StateAction
import app.product.usecase.ProductRepositoryHolder

sealed class ProductDetailAction : StateAction<ProductDetailState> {
    data class InitialLoad(
        val productId: Long,
        val detailState: ProductDetailUiEvent.InitialLoad.InitialLoadSource?,
        val channel: TvChannel?,
        val pageTitle: String?,
        val creatorId: String?
    ) : ProductDetailAction(), GetIsInWishListProviderBySku {
        // Null when the wish list state could not be determined.
        private suspend fun getIsInWishList(product: Product): Boolean? =
            get<GetIsItemInWishListBySkuFlowUseCase>().runCatching {
                isItemInWishList(product.id)
            }.mapCatching {
                // first() takes only the current value and stops collecting; an empty flow throws
                // here and, like a failing use case, yields null.
                it.first()
            }.getOrNull()

        private suspend fun getIsOneClickBuyForProductsEnabled(): Boolean {
            return get<ProductRepositoryHolder>().runCatching {
                productRepository.isOneClickBuyForProductsEnabled()
            }.onFailure {
                LogUtils.logError(it, "Error getting if one click buy is enabled", InitialLoad::class)
            }.getOrDefault(false)
        }
    }

    data object CancelDimensionSelection : ProductDetailAction() {
        /**
         * Re-emits the current state unchanged.
         */
        override suspend fun perform(getState: () -> ProductDetailState): Flow<ProductDetailState> = flow {
            emit(getState())
        }
    }

    sealed class ImagePositionChange : ProductDetailAction() {
        open val enabled: Boolean = true

        abstract fun ProductDetailState.Load.ProductLoad.toNavigationTarget(): Int

        data class SwipeImage(val position: Int) : ImagePositionChange() {
            /**
             * Swipes report disabled, while thumbnail selection keeps the default true.
             */
            override val enabled: Boolean
                get() = false

            override fun ProductDetailState.Load.ProductLoad.toNavigationTarget(): Int = position
        }

        data class SelectThumbnail(val position: Int) : ImagePositionChange() {
            override fun ProductDetailState.Load.ProductLoad.toNavigationTarget(): Int {
                return position
            }
        }

        /**
         * Final so subclasses only choose the target index; the position is copied into the state
         * as given.
         */
        final override suspend fun perform(getState: () -> ProductDetailState): Flow<ProductDetailState> = flow {
            // Any state other than ProductLoad ends the flow without emitting, so the image index
            // is left unchanged.
            val productLoad = getState() as? ProductDetailState.Load.ProductLoad ?: return@flow
            emit(productLoad.copy(imageIndex = productLoad.toNavigationTarget()))
        }
    }

    sealed class BasketOperation : ProductDetailAction() {

        data object OneClickBuy : BasketOperation() {

            // Tracks the purchase, runs the basket navigation and then re-emits the current state.
            override suspend fun FlowCollector<ProductDetailState>.onBasketOperationSuccess(
                getState: () -> ProductDetailState
            ) {
                // Tracking runs before navigation, against the state as it stands at that point.
                ProductDetailsSideEffect.TrackEecEvent.AddToBasket.trackSideEffect(getState)
                ProductDetailsSideEffect.TrackProduct.TrackProductAddToCart.track(getState)
                // Navigation states are emitted before the current state is re-emitted, so
                // collectors see the current state last.
                emitAll(Navigation.Basket.perform(getState))
                emit(getState())
            }

            override val operationType: ProductDetailState.BasketOperationType
                get() = ProductDetailState.BasketOperationType.OneClickBuy

            override fun Throwable.toFailure(): ProductDetailState.Failure =
                ProductDetailState.Failure.OneClickBuyFailure(this)
        }
    }
}
