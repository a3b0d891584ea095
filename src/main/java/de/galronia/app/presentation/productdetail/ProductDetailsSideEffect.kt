/*
 * Defines product-detail side effects that run tracking and interest-saving use cases, each
 * resolved from Koin at the moment it runs. Each subtype overrides readState, which takes a state
 * supplier rather than a snapshot. Most subtypes first narrow the state to a loaded product and
 * stop quietly when it is not loaded. Exceptions from the use cases are caught and logged through
 * LogUtils. The TrackProduct subtypes share trackProductInfo, which builds a ProductTrackingInfo
 * and records it in the product repository before the specific tracking use case runs.
 */
package de.galronia.app.presentation.productdetail

import app.tracking4.RecommendationBasketMapper
import de.galronia.app.domain.basket.model.ItemQuantity
import de.galronia.app.domain.interests.UpdateInterestUseCase
import de.galronia.app.domain.recommendation.usecase.TrackBasketEventForRecommendationsUseCase
import de.galronia.app.domain.tracking.ecommerce.basket.TrackProductAddToCartUseCase
import de.galronia.app.domain.tracking.product.model.ProductTrackingInfo
import de.galronia.app.domain.tracking.product.model.ProductTrackingInfoAndVoucherCode
import de.galronia.app.domain.tracking.product.usecase.TrackContinueShoppingUseCase
import de.galronia.app.domain.tracking.product.usecase.TrackProductAddToWishlistUseCase
import de.galronia.app.domain.tracking.product.usecase.TrackProductPageViewUseCase
import de.galronia.app.domain.tracking.product.usecase.TrackRenreZoUseCase
import de.galronia.app.domain.tracking.recommendation.TrackProductImpressionForRecommendationsUseCase
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.domain.tracking.screen.TrackScreenUseCase
import de.galronia.app.domain.tracking.wishlist.TrackRemoveFromWishlistUseCase
import de.galronia.app.domain.tracking.wishlist.TrackingEvent2
import de.galronia.app.domain.util.LogUtils
import de.galronia.app.presentation.SideEffectProvider
import product.repository.holder.ProductRepositoryWrapper
import tracking3.PageEvent
import kotlinx.coroutines.delay
import org.koin.core.component.get

/**
 * Each subtype is an action that can be dispatched, and also a SideEffectProvider that is later
 * handed the current ProductDetailAction2 state to react to.
 */
internal sealed class ProductDetailsSideEffect : ProductDetailAction(), SideEffectProvider<ProductDetailAction2> {
    data object TrackImpressionForRecommendations : ProductDetailsSideEffect() {
        override suspend fun readState(state: () -> ProductDetailAction2) {
            // The state supplier is called only here, so the side effect sees the state as it is
            // when it runs. A state that is not loaded ends the side effect with nothing tracked
            // or logged.
            val newState = state().asLoadedState() ?: return

            val trackingUseCase = get<TrackProductImpressionForRecommendationsUseCase>()
            try {
                // Only the base SKU is sent, so every variant of a product counts as the same
                // impression.
                trackingUseCase.execute(newState.product.sku.baseSku)
            } catch (e: Throwable) {
                LogUtils.logError(e, "Could not track impression for recommendations", this::class)
            }
        }
    }

    /**
     * Saves the product's sales driver and category path as user interests.
     */
    data object SaveUserInterests : ProductDetailsSideEffect() {
        override suspend fun readState(state: () -> ProductDetailAction2) {
            val newState = state().asLoadedState() ?: return
            val product = newState.product

            // The two interests are saved independently. A null salesDriver or categoryPath skips
            // only that interest, and a failure in one does not stop the other.
            product.salesDriver?.name?.let { saveSalesDriverInterest(it) }
            // The path segments are joined with slashes, so a categoryPath of ["a", "b", "c"] is
            // saved as "a/b/c".
            product.categoryPath?.joinToString("/")?.let { saveCategoryInterest(it) }
        }

        /**
         * Failures are logged and also returned as a failed Result. The source passed to the
         * logger is the String class of the argument, not this object.
         */
        suspend fun saveCategoryInterest(categoryId: String): Result<Unit> {
            val usecase = get<UpdateInterestUseCase.CategoryInterestStrategy>()
            return runCatching {
                usecase.execute(categoryId)
            }.onFailure { e ->
                LogUtils.logError(e, "Could not save category interests", categoryId::class)
            }
        }

        /**
         * Unlike saveCategoryInterest, this swallows the failure after logging and returns nothing
         * the caller can inspect.
         */
        suspend fun saveSalesDriverInterest(salesDriverId: String) {
            val usecase = get<UpdateInterestUseCase.SalesDriverInterestStrategy>()
            try {
                usecase.execute(salesDriverId)
            } catch (e: Throwable) {
                LogUtils.logError(e, "Could not save sales drivers interests", salesDriverId::class)
            }
        }
    }

    abstract class TrackEecEvent : ProductDetailsSideEffect() {
        override suspend fun readState(state: () -> ProductDetailAction2) {
            // Only a loaded product state is tracked; any other state is logged as an error
            state().runCatching {
                // The cast throws a ClassCastException for any state other than ProductLoad.
                // runCatching turns that exception into a failure.
                this as ProductDetailAction2.Load.ProductLoad
            }.onSuccess { trackEvent(it) }
                .onFailure { logError(it) }
        }

        /**
         * trackEvent is invoked from onSuccess, which is outside runCatching, so an implementation
         * must catch its own exceptions, as AddToBasket does.
         */
        abstract suspend fun trackEvent(state: ProductDetailAction2.Load.ProductLoad)

        suspend fun logError(e: Throwable) {
            // Falls back to toString() when the throwable has no message, so the log line always
            // names the side effect and some description of the error.
            val message = "Error performing side effect: ${this::class.simpleName} ${e.message ?: e.toString()}"
            LogUtils.logError(e, message, this::class)
        }

        data object AddToBasket : TrackEecEvent() {
            override suspend fun trackEvent(state: ProductDetailAction2.Load.ProductLoad) {
                val mapper = get<RecommendationBasketMapper>()
                try {
                    // The mapper receives the whole loaded state and builds the basket payload
                    // that the recommendation use case sends.
                    val recommendationsBasket = mapper.map(state)
                    get<TrackBasketEventForRecommendationsUseCase>()
                        .execute(recommendationsBasket)
                } catch (e: Throwable) {
                    LogUtils.logError(e, "Could not track basket event for recommendations", this::class)
                }
            }
        }
    }

    abstract class TrackProduct : ProductDetailsSideEffect() {
        /**
         * Written as an extension on the state, so each subtype can call it as
         * state().trackProductInfo(...). It returns null when the product is not loaded, which the
         * callers use to stop early.
         */
        fun ProductDetailAction2.trackProductInfo(isIgnoreUserInputQuantity: Boolean): ProductTrackingInfo? {
            val loadedState = asLoadedState() ?: return null
            val productState = loadedState.productStateInfo
            // With the flag set, the user's chosen amount is ignored. For example, if the user
            // picked 3, add-to-cart reports 3, while wishlist or page-view events report
            // ItemQuantity.minQuantity.
            val productQuantity = if (isIgnoreUserInputQuantity) ItemQuantity.minQuantity else productState.itemQuantity.quantity
            val productTrackingInfo = ProductTrackingInfo(
                product = loadedState.product,
                selectedVariantSku = loadedState.getEffectiveSku(),
                isWithVideo = productState.video != null,
                quantity = productQuantity
            )
            // Runs on every successful call, so the repository has recorded the product before the
            // caller's own use case runs, even if that use case later fails.
            get<ProductRepositoryWrapper>().productRepository.trackProduct(productTrackingInfo)
            return productTrackingInfo
        }

        data object TrackProductAddToWishlist : TrackProduct() {
            override suspend fun readState(state: () -> ProductDetailAction2) {
                // Passing true reports the minimum quantity, because the selected quantity does
                // not apply to a wishlist entry.
                val productTrackingInfo = state().trackProductInfo(true) ?: return
                try {
                    val useCase = get<TrackProductAddToWishlistUseCase>()
                    useCase.execute(productTrackingInfo)
                } catch (e: Throwable) {
                    LogUtils.logError(e, "Couldn't track product add to wishlist event for Product",
                        TrackProductAddToWishlistUseCase::class)
                }
            }
        }

        data object TrackProductRemoveFromWishlist : TrackProduct() {
            override suspend fun readState(state: () -> ProductDetailAction2) {
                val productTrackingInfo = state().trackProductInfo(true) ?: return
                val useCase = get<TrackRemoveFromWishlistUseCase>()
                try {
                    // Wrapping the info in TrackingEvent2.ProductDetail tells the shared
                    // remove-from-wishlist use case that the removal came from the product detail
                    // screen.
                    useCase.execute(TrackingEvent2.ProductDetail(productTrackingInfo))
                } catch (e: Throwable) {
                    LogUtils.logError(e, "Couldn't track product remove from wishlist event for Product",
                        TrackRemoveFromWishlistUseCase::class)
                }
            }
        }

        data object TrackProductAddToCart : TrackProduct() {
            override suspend fun readState(state: () -> ProductDetailAction2) {
                // Add-to-cart is the only event here that passes false, so it reports the quantity
                // the user actually selected.
                val productTrackingInfo = state().trackProductInfo(false) ?: return
                val useCase = get<TrackProductAddToCartUseCase>()
                try {
                    useCase.execute(productTrackingInfo)
                } catch (e: Throwable) {
                    LogUtils.logError(e, "Couldn't track product add to cart event for Product detail",
                        this::class)
                }
            }
        }

        data object TrackContinueShopping : TrackProduct() {
            override suspend fun readState(state: () -> ProductDetailAction2) {
                val productTrackingInfo = state().trackProductInfo(true) ?: return
                try {
                    val useCase = get<TrackContinueShoppingUseCase>()
                    useCase.execute(productTrackingInfo)
                } catch (e: Throwable) {
                    LogUtils.logError(e, "Couldn't track product continue shopping event for Product: ${productTrackingInfo.product.sku.baseSku}",
                        TrackContinueShoppingUseCase::class)
                }
            }
        }

        /**
         * A data class because it carries voucherCode, so two page-view effects are equal only
         * when their voucher codes match.
         */
        data class TrackProductPageView(private val voucherCode: String?) : TrackProduct() {
            override suspend fun readState(state: () -> ProductDetailAction2) {
                val productTrackingInfo = state().trackProductInfo(true) ?: return
                try {
                    val useCase = get<TrackProductPageViewUseCase>()
                    // voucherCode is passed through unchanged and may be null.
                    val productTrackingInfoAndVoucherCode: ProductTrackingInfoAndVoucherCode = ProductTrackingInfoAndVoucherCode(
                        productTrackingInfo = productTrackingInfo,
                        voucherCode = voucherCode,
                    )
                    useCase.execute(productTrackingInfoAndVoucherCode)
                } catch (e: Throwable) {
                    LogUtils.logError(e, "Couldn't track product page view event for Product",
                        TrackProductPageViewUseCase::class)
                }
            }
        }

        data object TrackShakeScreen : TrackProduct() {
            /**
             * The state is never read. This effect therefore fires even when no product is loaded,
             * and it skips trackProductInfo, so nothing is recorded in the product repository.
             */
            override suspend fun readState(state: () -> ProductDetailAction2) {
                try {
                    val useCase = get<TrackScreenUseCase>()
                    useCase.execute(Screen.Shake)
                } catch (e: Throwable) {
                    LogUtils.logError(e, "Couldn't track shake screen event for Product",
                        TrackScreenUseCase::class)
                }
            }
        }

        data object TrackRenreZoRequest : TrackProduct() {
            override suspend fun readState(state: () -> ProductDetailAction2) {
                // Suspends for 100 ms before reading state. The supplier then returns the state as
                // of that moment, not as of when the effect was dispatched.
                delay(100)
                val productTrackingInfo = state().trackProductInfo(true) ?: return
                // Pairs the tracking info with PageEvent.Request, so TrackRenreZoUseCase can tell
                // this event apart from the view event below.
                val renreZoInput = TrackRenreZoUseCase.ProductTrackingInfoAndRenreZoTrackingEventLocation(
                    productTrackingInfo,
                    PageEvent.Request
                )

                val useCase = get<TrackRenreZoUseCase>()
                try {
                    useCase.execute(renreZoInput)
                } catch (e: Throwable) {
                    LogUtils.logError(e, "Couldn't track stock reminder request for product: ${productTrackingInfo.product.sku.baseSku}",
                        this::class)
                }
            }
        }

        data object TrackRenreZoView : TrackProduct() {
            override suspend fun readState(state: () -> ProductDetailAction2) {
                // Same 100 ms delay and flow as TrackRenreZoRequest. The only difference is that
                // the event is sent with PageEvent.View.
                delay(100)
                val productTrackingInfo = state().trackProductInfo(true) ?: return
                val renreZoInput = TrackRenreZoUseCase.ProductTrackingInfoAndRenreZoTrackingEventLocation(
                    productTrackingInfo,
                    PageEvent.View
                )

                val useCase = get<TrackRenreZoUseCase>()
                try {
                    useCase.execute(renreZoInput)
                } catch (e: Throwable) {
                    LogUtils.logError(e, "Couldn't track stock reminder view for product: ${productTrackingInfo.product.sku.baseSku}",
                        this::class)
                }
            }
        }

    }
}
