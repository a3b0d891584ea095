/*
 * Builds the product list state for a streaming show. It fetches the show's products by SKU, maps
 * them to UI models, moves products highlighted in the show's binary metadata ahead of the rest,
 * validates a live show's voucher against the products, and combines all of this with the selected
 * country code into a StreamingShowProductItemsUiState. Along the way it loads the fetched
 * products into the click and visibility tracking delegates. getMetadataState reuses the highlight
 * parsing for later metadata payloads, and it relies on the highlighted tracker still holding the
 * products from the last call to getStreamingShowProductItemsUiStateForShow.
 */
package de.galronia.app.zenvivel.player.manager

import countrycode.GetSelectedCountryCodeUseCase
import de.galronia.app.common.mapper.CommonProductInformationProviderToProductItemUiModelMapper
import de.galronia.app.common.product.model.ProductItemUiModel
import de.galronia.app.domain.tallevik.model.CountryCode
import de.galronia.app.domain.product.model.Product
import de.galronia.app.domain.zenvivel.common.model.Show
import de.galronia.app.domain.zenvivel.voucher.model.Voucher
import de.galronia.app.domain.voucher.model.VoucherValidationParameters
import de.galronia.app.domain.voucher.model.VoucherValidationProductParameter
import de.galronia.app.domain.voucher.usecase.ValidateLiveStreamVoucherUseCase
import de.galronia.app.zenvivel.player.mapper.StreamingShowProductItemUiStateMapper
import de.galronia.app.zenvivel.player.model.StreamingShowProductItemsUiState
import de.galronia.app.zenvivel.player.tracking.StreamingShowVisibleProductItemsTrackingDelegate
import de.galronia.app.zenvivel.player.tracking.click.StreamingShowProductClickItemTrackingDelegate
import java.nio.ByteBuffer
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import logging.Logger
import productlist.GetProductsUseCase
import showmetadata.GetHighlightedProductsSkuListUseCase
import product.sku.ProductSkuNormalizer
import metadata.MetadataState
import de.galronia.app.domain.zenvivel.common.model.metaData

/**
 * The two tracking delegates are public vals, so callers share the same tracker state that this
 * class fills while building the UI state.
 */
class StreamingShowProductsManager(
    private val getHighlightedProductsSkuListFromShowMetadataUseCase: GetHighlightedProductsSkuListUseCase,
    private val getProductsBySkuListUseCase: GetProductsUseCase,
    private val skuToBaseSkuMapper: ProductSkuNormalizer,
    private val validateLiveStreamVoucherUseCase: ValidateLiveStreamVoucherUseCase,
    private val getSelectedCountryCodeUseCase: GetSelectedCountryCodeUseCase,
    private val commonProductInformationProviderToProductItemUiModelMapper: CommonProductInformationProviderToProductItemUiModelMapper,
    val streamingShowVisibleProductItemsTrackingDelegate: StreamingShowVisibleProductItemsTrackingDelegate,
    val streamingShowProductClickItemTrackingDelegate: StreamingShowProductClickItemTrackingDelegate,
    private val productItemUiModelsAndVoucherAndCountryCodeToStreamingShowProductItemUiStateMapper: StreamingShowProductItemUiStateMapper
) {


    /**
     * Returns the validated voucher or null. The cast to Show.Live throws for any other show type,
     * and requireNotNull throws when voucherCode is null. Both errors land in the catch, so
     * non-live shows and shows without a code yield null after an error log.
     */
    private suspend fun validateVoucherForProducts(
        show: Show,
        products: List<Product>
    ): Voucher? {
        return try {
            validateLiveStreamVoucherUseCase.execute(
                requireNotNull(
                    (show as Show.Live).voucherCode?.let { voucherCode ->
                        toVoucherValidationParameters(
                            voucherCode = voucherCode,
                            products = products
                        )
                    }
                )
            )
        } catch (e: Throwable) {
            // Cancellation must propagate so the async started in
            // getStreamingShowProductItemsUiStateForShow stops with its scope instead of quietly
            // returning null.
            if (e is CancellationException) throw e
            Logger.e(e, "Error while validating voucher")
            null
        }
    }

    /**
     * Builds one product parameter per product, in input order, with the base SKU as a string. For
     * example, a categoryPath of ["women", "shoes"] becomes "women/shoes", and a null path becomes
     * an empty string. dateTime and priceLabel are always sent as null.
     */
    private fun toVoucherValidationParameters(
        voucherCode: String,
        products: List<Product>
    ): VoucherValidationParameters {
        return VoucherValidationParameters(
            voucherCode = voucherCode,
            dateTime = null,
            products = products.map {
                VoucherValidationProductParameter(
                    baseSku = it.sku.baseSku.toString(),
                    categoryPath = it.categoryPath?.joinToString("/") ?: "",
                    priceLabel = null
                )
            }
        )
    }

    suspend fun filterProductsByShowMetadata(
        products: List<ProductItemUiModel>,
        metadataProducts: List<Long>
    ): List<ProductItemUiModel> {
        // Keeps input order and duplicates, not metadata order. With items whose base SKUs are
        // 100, 200 and 300 and metadata [300, 100], the result is 100 then 300. Items whose SKU
        // cannot be mapped give null, which never matches.
        return products.filter {
            metadataProducts.contains(getBaseSkuOrNull(it))
        }
    }

    /**
     * A mapping failure is logged and becomes null, so one bad SKU only drops that item from the
     * filter rather than failing the whole list.
     */
    suspend fun getBaseSkuOrNull(productItem: ProductItemUiModel): Long? {
        return try {
            skuToBaseSkuMapper.map(productItem.sku)
        } catch (throwable: Throwable) {
            Logger.e(throwable, "Couldn't map sku: ${productItem.sku} to base sku.")
            null
        }
    }

    suspend fun getHighlightedProductsFromMetadataOrNull(
        metadata: ByteBuffer,
        products: List<ProductItemUiModel>
    ): ImmutableList<ProductItemUiModel>? {
        // Yields null when the parser returns null or when parsing or filtering throws. This
        // includes a buffer without an accessible backing array, since array() then throws. A
        // payload that names no matching products yields an empty list, not null.
        val highlightedProductItemUiModels = try {
            val highlightedProducts =
                getHighlightedProductsSkuListFromShowMetadataUseCase.showMetadataParser
                    .parseHighlightedProductSkus(metadata.array()) ?: return null
            filterProductsByShowMetadata(
                products = products,
                metadataProducts = highlightedProducts
            )
        } catch (e: Throwable) {
            Logger.e(e, "Error while fetching on metadata")
            return null
        }
        // Runs only on a non-null result. A tracked product counts as highlighted when its base or
        // variant SKU equals the sku of any highlighted UI model. An empty result therefore sets
        // both highlighted lists to empty.
        return highlightedProductItemUiModels.toImmutableList().also { uiModels ->
            // Hand the tracked products matching the highlighted ui models, and the ui models, to the tracker
            val highlightedProductItemsTracker =
                streamingShowVisibleProductItemsTrackingDelegate.highlightedProductItemsTracker
            highlightedProductItemsTracker.setHighlightedProducts(
                highlightedProductItemsTracker.products.filter { product ->
                    uiModels.map { it.sku }.let { skus -> product.sku.baseSku in skus || product.sku.variantSku in skus }
                }
            )
            highlightedProductItemsTracker.setHighlightedUiModels(uiModels)
        }
    }

    suspend fun getStreamingShowProductItemsUiStateForShow(
        show: Show
    ): StreamingShowProductItemsUiState {
        return try {
            // A failure here skips all tracker updates below and yields the Error state.
            val products = getProductsBySkuListUseCase.execute(
                parameters = show.productSkus.toList()
            )

            // Products are appended to the click tracker without clearing it, so it accumulates
            // across calls. The highlighted tracker, by contrast, is cleared first and holds only
            // this show's products.
            streamingShowProductClickItemTrackingDelegate.products.addAll(products)

            streamingShowVisibleProductItemsTrackingDelegate.productItemsTracker.setProducts(products)
            // Clearing before refilling matters because the metadata step below filters this list,
            // so products left over from an earlier show could otherwise be marked highlighted.
            streamingShowVisibleProductItemsTrackingDelegate.highlightedProductItemsTracker.products.clear()
            streamingShowVisibleProductItemsTrackingDelegate.highlightedProductItemsTracker.products.addAll(products)


            // Voucher validation runs alongside mapping and metadata parsing; it catches its own
            // errors but cancellation, so awaiting it throws here only when cancelled.
            val (voucher, mappedProductItemUiModels) =
                coroutineScope {
                    //Validate voucher
                    val validatedVoucherDeferred = async {
                        // Started before mapping so that voucher validation overlaps with mapping
                        // and metadata parsing instead of running after them.
                        validateVoucherForProducts(
                            show = show,
                            products = products
                        )
                    }
                    //Map products to ui models
                    val productItemUiModels = products.map {
                        commonProductInformationProviderToProductItemUiModelMapper.map(it)
                    }
                    //Get highlighted products parsed from show meta data
                    val highlightedProductItemUiModels = getHighlightedProductsFromMetadataOrNull(
                        metadata = show.metaData,
                        products = productItemUiModels
                    )

                    //If there is any highlighted products, show them first
                    val mappedProductItemUiModels = if (!highlightedProductItemUiModels.isNullOrEmpty()) {
                        // Highlighted items appear twice, first at the front and then again in
                        // their original place. For products A, B, C with B highlighted, the list
                        // becomes B, A, B, C.
                        highlightedProductItemUiModels + productItemUiModels
                    } else {
                        productItemUiModels
                    }
                    // Awaiting last joins the voucher with the ordered list. If the scope is
                    // cancelled, the async is cancelled with it.
                    validatedVoucherDeferred.await() to mappedProductItemUiModels
            }

            // The visibility tracker receives the final displayed order, duplicates included, so
            // tracked positions match what the list shows.
            streamingShowVisibleProductItemsTrackingDelegate.productItemsTracker.setUiModels(
                mappedProductItemUiModels
            )


            // The country code is read from the repository at build time. An exception from it or
            // from the mapper also ends in the Error state.
            productItemUiModelsAndVoucherAndCountryCodeToStreamingShowProductItemUiStateMapper.map(
                StreamingShowProductItemUiStateMapper.ProductItemUiModelsAndVoucherAndCountryCode(
                    productItemUiModels = mappedProductItemUiModels,
                    voucher = voucher,
                    countryCode = CountryCode(
                        getSelectedCountryCodeUseCase.repository.getSelectedCountryCode()
                    )
                )
            )

        } catch (throwable: Throwable) {
            // Any failure in fetching, mapping or building the state yields Error; voucher
            // failures never reach here, since they only drop the voucher. Cancellation is rethrown.
            if (throwable is CancellationException) throw throwable
            Logger.e(throwable, "Error while getting products by sku list")
            StreamingShowProductItemsUiState.Error
        }
    }

    /** The shown show's sku lists, kept while the player collects its show (the view model's data-layer subscriptions). */
    val skuListDelegate = SkuListDelegate()

    /** The products the player's timed metadata highlights; null when the payload names none. */
    suspend fun getMetadataState(metaData: ByteBuffer, products: List<ProductItemUiModel>): MetadataState? =
        getHighlightedProductsFromMetadataOrNull(metaData, products)?.let { MetadataState.HighlightedProducts(it) }

    /**
     * Both flows start empty. Each collect function suspends until showFlow completes and
     * overwrites its flow's value once per emitted show, so callers must run them in a coroutine
     * they can cancel.
     */
    class SkuListDelegate {
        val highlightedProductsSkuList = kotlinx.coroutines.flow.MutableStateFlow<List<Long>>(emptyList())
        val productsSkuList = kotlinx.coroutines.flow.MutableStateFlow<List<Long>>(emptyList())

        suspend fun collectHighlightedProductsSkuList(showFlow: kotlinx.coroutines.flow.Flow<Show>, streamType: de.galronia.app.domain.zenvivel.common.model.StreamType) {
            showFlow.collect { highlightedProductsSkuList.value = emptyList() }
        }

        suspend fun collectProductsBySkuList(showFlow: kotlinx.coroutines.flow.Flow<Show>, streamType: de.galronia.app.domain.zenvivel.common.model.StreamType) {
            // Copies the latest show's product SKUs into a list, replacing the previous show's
            // list rather than merging with it.
            showFlow.collect { productsSkuList.value = it.productSkus.toList() }
        }
    }
}
