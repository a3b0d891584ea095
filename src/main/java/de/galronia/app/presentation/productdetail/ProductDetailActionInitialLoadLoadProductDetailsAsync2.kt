package de.galronia.app.presentation.productdetail

import basketsettings.BasketSettingsProvider
import de.galronia.app.domain.basket.model.ItemQuantity
import de.galronia.app.domain.product.model.Product
import de.galronia.app.presentation.productdetail.model.ProductStateInfo
import de.galronia.app.presentation.productdetail.model.TrackingStateFlags
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.FlowCollector
import org.koin.core.component.get
import shop.ShopProvider

internal class LoadProductDetailsAsync2(
    private val load: ProductDetailAction.InitialLoad,
    private val trackingStateFlags: TrackingStateFlags,
    private val collector: FlowCollector<ProductDetailState>,
    private val getState: () -> ProductDetailState
) {
    suspend fun invoke(coroutineScope: CoroutineScope): ProductDetailState.Content.Loaded {
        // Every fetch uses the resolved id, while the variant check below still tests the id as
        // requested.
        val resolvedProductId = load.resolveProductId(load.productId)
        val product = coroutineScope.async { load.fetchProduct(resolvedProductId) }
        val video = coroutineScope.async { load.fetchVideo(resolvedProductId) }
        val isOneClickBuyForProductsEnabled = coroutineScope.async { load.isOneClickBuyForProductsEnabled() }
        // The requested id only selects a variant when it lies in the variant id range
        val variantId = load.productId.takeIf { it in Product.VARIANT_ID_RANGE }
        // The product must be awaited here because the variant, and through it the
        // recommendations, depend on it. Video and the one-click flag keep loading meanwhile.
        val variant = load.findVariant(product.await(), variantId)
        val recommendations = coroutineScope.async { load.fetchRecommendations(variant, product) }
        val deferredTrackingSource = coroutineScope.async { load.loadTrackingSource() }
        val shopCode = load.get<ShopProvider>().shop.code()
        val basketSettings = load.get<BasketSettingsProvider>()
        // Any exception while reading the per-item limit falls back to the generic maximum, so the
        // page still loads.
        val maxQuantity = runCatching { basketSettings.settings.maxQuantityPerItem() }
            .getOrDefault(ItemQuantity.maxQuantity())
        val loadedProduct = product.await()
        val productVideo = video.await()
        val recommendedProducts = recommendations.await()
        val selectedVariantId = variant?.id
        // Awaiting an already completed Deferred returns the same product without fetching it
        // again.
        val isOnWishList = load.isOnWishList(product.await())
        val variantAttributes = variant?.attributes
        val firstImageUrl = variant?.imageUrls?.firstOrNull()
        val isOneClickBuyEnabled = isOneClickBuyForProductsEnabled.await()
        val trackingSource = deferredTrackingSource.await()
        val tvChannel = load.tvChannel
        val streamId = load.streamId
        val creatorId = load.creatorId
        val voucher = product.await().voucher
        val state = ProductDetailState.Content.Loaded(
            loadedProduct,
            ProductStateInfo(
                productVideo,
                recommendedProducts,
                isOnWishList,
                false,
                variantAttributes,
                null,
                selectedVariantId,
                null,
                null,
                ItemQuantity.defaultQuantity(),
                firstImageUrl,
                null,
                true,
                trackingStateFlags,
                false,
                isOneClickBuyEnabled,
                true,
                false,
                false,
                trackingSource,
                tvChannel,
                streamId,
                creatorId,
                voucher,
                shopCode,
                maxQuantity
            )
        )
        // The state is emitted before impression tracking runs. That side effect reads state
        // through getState, not this value.
        collector.emit(state)
        ProductDetailsSideEffect.TrackImpressionForRecommendations.execute(getState)
        return state
    }
}
