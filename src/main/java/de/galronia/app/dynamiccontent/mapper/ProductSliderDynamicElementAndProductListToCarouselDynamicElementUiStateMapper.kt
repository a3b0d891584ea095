/*
 * Turns a product slider element and its product list into a finished carousel UI state. mapItem
 * converts each product with the injected item mapper and attaches a JSON product key that records
 * the product's position, the slider title and the slider entry id. It then wraps the items in a
 * carousel model and a Complete state, both keyed by the slider's entry id. A product whose
 * conversion throws is logged and left out of the carousel, while cancellation of the running
 * coroutine still propagates.
 */
package de.galronia.app.dynamiccontent.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.common.product.model.ProductItemUiModel
import de.galronia.app.domain.dynamiccontent.model.DynamicElement
import de.galronia.app.domain.product.model.Product
import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState
import de.galronia.app.dynamiccontent.model.DynamicContentUiModel
import logging.Logger
import de.galronia.app.common.mapper.CommonProductInformationProviderToProductItemUiModelMapper
import kotlinx.serialization.json.Json
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.ensureActive
import app.mapper3.DefaultDispatcher
import kotlinx.collections.immutable.toImmutableList
import kotlin.coroutines.coroutineContext

class ProductSliderDynamicElementAndProductListToCarouselDynamicElementUiStateMapper(
    private val productItemMapper: CommonProductInformationProviderToProductItemUiModelMapper,
    defaultDispatcher: DefaultDispatcher
) : BaseMapper<
        ProductSliderDynamicElementAndProductListToCarouselDynamicElementUiStateMapper.ProductSliderAndProductList,
        DynamicContentElementUiState.Product.Carousel
>(defaultDispatcher) {

    override suspend fun mapItem(
        input: ProductSliderAndProductList
    ): DynamicContentElementUiState.Product.Carousel.Complete {
        // The slider's title and entry id are copied into every item's key, so every item of one
        // carousel carries the same pair.
        val productItemUiModels = input.products.toProductItemUiModel(
            listTitle = input.productSlider.title,
            entryId = input.productSlider.entryId
        )

        val carouselUiModel = DynamicContentUiModel.Product.Carousel(
            entryId = input.productSlider.entryId,
            title = input.productSlider.title,
            productItemUiModels = productItemUiModels.toImmutableList()
        )

        // The Complete state and its model both receive the same entryId.
        return DynamicContentElementUiState.Product.Carousel.Complete(
            entryId = input.productSlider.entryId,
            uiModel = carouselUiModel
        )
    }

    /**
     * @param listTitle Use for tracking.
     * @param entryId Use for tracking.
     */
    private suspend fun List<Product>.toProductItemUiModel(
        listTitle: String,
        entryId: String
    ): List<ProductItemUiModel> {
        // idx only advances after a product maps successfully, so positions stay contiguous among
        // shown items: for products A, B, C where B throws, A gets 0 and C gets 1.
        var idx = 0

        return mapNotNull { product ->
            try {
                // The product with its place, the slider's title and entry id travels as the item's product
                // key, an IndexedProduct as the left-out ProductWithTrackingInfoToProductItemUiModelMapper
                // wrote it (the slider's list view decodes it, its click reads its product); a product whose
                // key can't be encoded still shows, without it.
                val productWithTrackingInfo = IndexedProduct(position = idx, product = product, listTitle = listTitle, entryId = entryId)
                // An encoding failure is caught here and never reaches the outer catch, so it
                // costs only the key, not the item.
                val productKey = runCatching {
                    Json.encodeToString(IndexedProduct.serializer(), productWithTrackingInfo)
                }.onFailure { Logger.e(it, "Couldn't encode the tracking info of $product") }.getOrNull()
                return@mapNotNull productItemMapper.map(product).copy(productKey = productKey).also { idx++ }
            } catch (caught: Throwable) {
                // ensureActive throws only if this coroutine's job is cancelled, so real
                // cancellation propagates; a CancellationException raised while the job is still
                // active is logged and drops just this product.
                if (caught is CancellationException) {
                    coroutineContext.ensureActive()
                }
                Logger.e(caught, message = "Couldn't map productWithTrackingInfo to productItemUiModel")
                return@mapNotNull null
            }
        }
    }

    // The fields are internal, so code outside this module can build the pair but can't read it
    // back.
    data class ProductSliderAndProductList(
        internal val productSlider: DynamicElement.ProductSlider,
        internal val products: List<Product>
    )
}
