package de.galronia.app.presentation.productdetail

import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.domain.tracking.screen.TrackScreenUseCase
import de.galronia.app.domain.tracking.shake.TrackShakeUseCase
import de.galronia.app.domain.util.LogUtils
import de.galronia.app.presentation.productdetail.ProductDetailAction2.Load.ProductLoad
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.koin.core.component.get
import state.StateAction

sealed class ProductDetailAction : StateAction<ProductDetailAction2> {

    data class TrackShake(
        val sku: Long
    ) : ProductDetailAction() {
        override suspend fun perform(getState: () -> ProductDetailAction2): Flow<ProductLoad> =
            flow {
                // State is read after the delay, so it reflects updates made in those 100 ms.
                delay(100)
                // A state that is not loaded ends the flow with no emission.
                val state = asLoadedState(getState()) ?: return@flow
                // Shake is tracked only for a TV channel without a channel switch; otherwise
                // nothing is emitted and the pending flag keeps its value.
                if (state.productStateInfo.tvChannel != null &&
                    !state.productStateInfo.trackingStateFlags.tvChannelSwitch
                ) {
                    trackProductShake(state)
                    // Cleared even when trackProductInfo gives null or tracking fails, since both
                    // paths return normally.
                    emit(state.copy(isShakeTrackingPending = false))
                }
            }

        private suspend fun trackProductShake(state: ProductLoad) {
            val data = ProductDetailsSideEffect.TrackProduct.TrackContinueShopping.trackProductInfo(
                state = state,
                basket = true
            ) ?: return
            val trackShakeUseCase = get<TrackShakeUseCase>()
            try {
                trackShakeUseCase.trackShake(data)
            } catch (t: Throwable) {
                // Tracking failures are logged, not rethrown.
                LogUtils.logError(t, "Couldn't track product shake for product: $sku", state::class)
            }
        }
    }

    data class TrackScreen(
        val voucherCode: String?
    ) : ProductDetailAction() {

        override suspend fun perform(getState: () -> ProductDetailAction2): Flow<ProductDetailAction2> =
            flow {
                delay(100)
                val state = asLoadedState(getState()) ?: return@flow
                val screenTracked = withScreenTracked(state)
                ProductDetailsSideEffect.TrackProduct.TrackProductPageView(voucherCode).track { screenTracked }
                emit(screenTracked)
            }

        private suspend fun withScreenTracked(v: ProductLoad): ProductLoad {
            // With a TV channel the screen-view use case is skipped, but the page view below is
            // still tracked.
            if (v.productStateInfo.tvChannel != null) {
                return v.copy(isLoading = false)
            }
            return try {
                val product = v.product
                val screen = Screen.ProductView(
                    productId = product.productId.value,
                    productVariantId = product.variantId,
                    sku = product.sku,
                    brand = product.brand?.name,
                    category = product.category,
                    inStock = product.inStock
                )
                get<TrackScreenUseCase>().execute(screen)
                v.copy(isLoading = false)
            } catch (t: Throwable) {
                LogUtils.logError(
                    t,
                    "Couldn't track screen view event for Product detail",
                    ProductDetailTracking.ScreenView::class
                )
                // Loading is cleared on failure too, so the screen never stays in a loading state.
                v.copy(isLoading = false)
            }
        }
    }

    data object TrackShakeScreen : ProductDetailAction() {
        override suspend fun perform(getState: () -> ProductDetailAction2): Flow<ProductDetailAction2> =
            flow {
                // Re-emits the loaded state unchanged.
                val state = asLoadedState(getState()) ?: return@flow
                emit(state)
            }
    }

}
