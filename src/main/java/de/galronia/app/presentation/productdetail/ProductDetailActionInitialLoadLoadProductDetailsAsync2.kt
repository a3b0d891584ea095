/*
 * Builds the first product-detail state for an initial load. Product, video and one-click-buy
 * lookups start concurrently in the caller's scope. Once the product arrives, a variant is
 * preselected and recommendations and tracking-source conversion start. Country code, basket
 * maximum, wishlist status and first image URL are gathered and combined with fixed starting
 * values into one ProductLoad. The result is emitted to the collector, and then recommendation
 * impression tracking is triggered with it.
 */
package de.galronia.app.presentation.productdetail

import app.basket.holder.BasketRepositoryHolder
import countrycode.GetSelectedCountryCodeUseCase
import de.galronia.app.domain.tallevik.model.CountryCode
import de.galronia.app.domain.basket.model.ItemQuantity
import de.galronia.app.domain.product.model.Product
import de.galronia.app.util.ScreenResolution
import de.galronia.app.presentation.productdetail.model.ProductStateInfo
import de.galronia.app.presentation.productdetail.model.TrackingStateFlags
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.FlowCollector
import org.koin.core.component.get

/**
 * Wraps one InitialLoad action together with the tracking flags and the collector that receives
 * the built state.
 */
internal class LoadProductDetailsAsync2(
    private val load: ProductDetailAction.InitialLoad,
    private val trackingStateFlags: TrackingStateFlags,
    private val collector: FlowCollector<ProductDetailAction2>,
    private val getState: () -> ProductDetailAction2
) {
    suspend fun invoke(coroutineScope: CoroutineScope): ProductDetailAction2.Load.ProductLoad {
        // The product and video lookups use this resolved id rather than the raw requested sku.
        val resolvedProductId = load.getBaseSku(load, load.sku)
        val product = coroutineScope.async { ProductDetailActionInitialLoadLoadProductDetailsAsync2Product1(load, resolvedProductId) }
        val video = coroutineScope.async { ProductDetailActionInitialLoadLoadProductDetailsAsync2Video1(load, resolvedProductId) }
        val isOneClickBuyForProductsEnabled = coroutineScope.async { ProductDetailActionInitialLoadLoadProductDetailsAsync2IsOneClickBuyForProductsEnabled1(load) }
        // The requested id only selects a variant when it lies in the variant id range
        val variantId = load.sku.takeIf { it in Product.NINE_DIGIT_SKU_RANGE }
        // This suspends until the product is loaded, so recommendations, which need the chosen
        // variant, start only afterwards.
        val variant = load.getPreselectedVariant(product.await(), variantId)
        val recommendations = coroutineScope.async { ProductDetailActionInitialLoadLoadProductDetailsAsync2Recommendations1(load, variant, product) }
        // No tracking source on the action gives null without any conversion.
        val deferredTrackingSource = coroutineScope.async { load.trackingSource?.let { load.toDomainTrackingSourceOrNull(it) } }
        // The shop's country; an unreadable or unknown one stays null.
        val shopCode = runCatching { CountryCode(load.get<GetSelectedCountryCodeUseCase>().repository.getSelectedCountryCode()) }.getOrNull()
        val basketSettings = load.get<BasketRepositoryHolder>()
        // Any failure reading the basket limit falls back to ItemQuantity.maxQuantity.
        val maxQuantity = runCatching { basketSettings.basketRepository.getMaxItemQuantity() }
            .getOrDefault(ItemQuantity.maxQuantity)
        // Each await rethrows a failure from its own lookup, so one failed request ends the whole
        // load.
        val loadedProduct = product.await()
        val productVideo = video.await()
        val recommendedProducts = recommendations.await()
        val selectedVariantId = variant?.sku
        // Without a preselected variant, the product's own variantSku is checked against the
        // wishlist.
        val isOnWishList = load.getIsInWishList(variant?.sku ?: product.await().sku.variantSku)
        val variantAttributes = variant?.dimensions
        // Null when there is no variant or the variant has no media; otherwise only the first
        // entry becomes an image URL.
        val firstImageUrl = variant?.media?.firstOrNull()?.let(ScreenResolution::buildImageUrl)
        val isOneClickBuyEnabled = isOneClickBuyForProductsEnabled.await()
        val trackingSource = deferredTrackingSource.await()
        val tvChannel = load.tvChannel
        val streamId = load.streamId
        val creatorId = load.creatorId
        val voucher = product.await().voucher
        // The arguments are positional, so their order must match ProductStateInfo's constructor;
        // the quantity always starts at ItemQuantity.minQuantity.
        val state = ProductDetailAction2.Load.ProductLoad(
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
                ItemQuantity(ItemQuantity.minQuantity),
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
        // The state is emitted before impression tracking runs. That side effect reads this value:
        // the store may not have collected it yet, and getState would still give the state before.
        collector.emit(state)
        // The lambda returns this exact instance, so tracking does not depend on what the store
        // has collected.
        ProductDetailsSideEffect.TrackImpressionForRecommendations.readState { state }
        // The returned value is the same instance that was emitted.
        return state
    }
}
