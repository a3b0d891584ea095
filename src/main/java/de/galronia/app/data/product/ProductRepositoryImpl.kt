/*
 * Loads products with their stock, product videos and highlighted SKUs, and handles the stock
 * reminder registration and confirmation, on top of product, stock and video APIs that are
 * obtained by calling their creator functions at each point of use. Product lookups fetch product
 * responses and stock responses, pair them and run each pair through the product mapper. List
 * lookups drop products that fail to map, while a single-product lookup fails outright. Failures
 * go through getOrThrowErrorPcg with the general throwable mapper, but the stock reminder calls
 * first pick a dedicated HTTP exception mapper. Multi-SKU lookups run the product and stock
 * requests in parallel and then restore the caller's SKU order.
 */
package de.galronia.app.data.product

import de.galronia.app.data.common.mapper.BaseUrlAndItemResponseToItemMapper.BaseUrlAndItemResponse
import de.galronia.app.data.product.mapper.BaseUrlAndProductResponseAndStockResponseToProductMapper
import de.galronia.app.data.product.mapper.BaseUrlAndProductResponseAndStockResponseToProductMapper.ProductResponseAndStockResponse
import de.galronia.app.data.product.mapper.SkuListToCommaSeparatedBaseSkusMapper
import de.galronia.app.data.product.model.ProductListResponse
import de.galronia.app.data.product.model.ProductResponse
import de.galronia.app.data.product.model.RenreZoConfirmationIdRequestBody
import de.galronia.app.data.zenvivel.player.productlist.mapper.ByteArrayToHighlightedProductSkuListMapper
import de.galronia.app.data.stock.model.StockResponse
import de.galronia.app.data.renrezo.model.RenreZoHttpException
import de.galronia.app.data.utils.getOrThrowErrorPcg
import de.galronia.app.domain.error.ProductStockNotFoundError
import de.galronia.app.domain.product.model.Product
import de.galronia.app.domain.product.model.ProductVideo
import de.galronia.app.domain.tracking.product.model.ProductTrackingInfo
import app.error.mapper2.ThrowableToErrorMapper
import timber.log.Timber
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import app.product.mapper.RegisterForRenreZoMapper
import network.requireSuccessful
import app.renrezo.error.HttpErrorMapper.ConfirmationErrorMapper
import app.renrezo.error.HttpErrorMapper.RegistrationErrorMapper
import remoteconfig.RemoteConfigRepository
import sku.mapper.SkuMapper
import app.stock.StockApi
import renrezo.RenreZoApi
import app.tracking.product2.ProductTrackingStore
import app.video.ProductVideoMapper
import app.video.TvChannelApi

/**
 * ioDispatcher and defaultDispatcher are used only by getProductsBySkus; the parallel product and
 * stock request uses Dispatchers.IO directly, and every other method runs on the caller's context.
 */
class ProductRepositoryImpl(
    private val stockServiceCreator: () -> StockApi,
    private val productServiceCreator: () -> RenreZoApi,
    private val videoServiceCreator: () -> TvChannelApi,
    private val productVideoMapper: ProductVideoMapper,
    skuStringToLongMapper: SkuMapper,
    private val skuListToCommaSeparatedBaseSkusMapper: SkuListToCommaSeparatedBaseSkusMapper,
    private val baseUrlAndProductResponseAndStockResponseToProductMapper: BaseUrlAndProductResponseAndStockResponseToProductMapper,
    private val skuAndEmailToRegisterForRenreZoRequestBodyMapper: RegisterForRenreZoMapper,
    private val throwableToErrorMapper: ThrowableToErrorMapper,
    private val throwableToRenreZoRegistrationHttpExceptionMapper: RegistrationErrorMapper,
    private val throwableToRenreZoConfirmationHttpExceptionMapper: ConfirmationErrorMapper,
    private val byteArrayToHighlightedProductSkuListMapper: ByteArrayToHighlightedProductSkuListMapper,
    private val remoteConfigDataSource: RemoteConfigRepository,
    private val ioDispatcher: CoroutineDispatcher,
    private val defaultDispatcher: CoroutineDispatcher,
) : ProductTrackingStore {
    /**
     * Confirms the stock reminder for the SKU, returning normally on success and throwing once the
     * failure has been mapped.
     */
    override suspend fun sendRenreZoConfirmationId(sku: String) {
        val result = productServiceCreator().runCatching {
            confirmRenreZoDoi(RenreZoConfirmationIdRequestBody(sku))
        }.mapCatching {
            // Throw an error if the call completed without an exception but was not successful
            requireSuccessful(it)
        }
        // A successful result ends the call here, so only failures reach the mapper selection
        // below.
        val error = result.exceptionOrNull() ?: return
        // The mapper is picked by the expected stock reminder exception type
        val exceptionMapper = when (RenreZoHttpException.Confirmation::class) {
            RenreZoHttpException.Registration::class -> throwableToRenreZoRegistrationHttpExceptionMapper
            RenreZoHttpException.Confirmation::class -> throwableToRenreZoConfirmationHttpExceptionMapper
            else -> throwableToErrorMapper
        }
        // The block always throws, so the Result is always a failure carrying the mapped
        // exception, and that failure is handed to getOrThrowErrorPcg with the general mapper.
        runCatching { throw exceptionMapper.map(error) as Throwable }
            .getOrThrowErrorPcg(throwableToErrorMapper)
    }

    /**
     * Keeps at most the first 60 sales-driver responses and fetches stock for all of them in one
     * request. A failed stock lookup leaves the stock null instead of failing the call, and
     * responses that cannot be mapped are dropped from the result.
     */
    override suspend fun getSalesDrivers(sku: String): List<Product> {
        return productServiceCreator().runCatching { getSalesDriverProducts() }
            .mapCatching { it.products.take(60) }
            .mapCatching { it to it.toStockResponseOrNull() }
            .mapCatching { (productList, stockResponse) -> productList.toProducts(stockResponse, sku) }
            .onFailure { Timber.e(it, "Couldn't map productResponse list to products") }
            .getOrThrowErrorPcg(throwableToErrorMapper)
    }

    /**
     * Fetches the latest feed for the channel and maps it to a ProductVideo; a failure in the
     * request or in the mapping goes to getOrThrowErrorPcg.
     */
    override suspend fun getProductVideoBySku(channelId: Long): ProductVideo {
        return videoServiceCreator().runCatching { getLastCleanfeeds(channelId) }
            .mapCatching { productVideoMapper.map(it) }
            .getOrThrowErrorPcg(throwableToErrorMapper)
    }

    /**
     * The request body is built inside runCatching, so a body mapping failure is logged, mapped
     * and rethrown in the same way as a failed HTTP call.
     */
    override suspend fun registerForRenreZo(sku: String, userEmail: String) {
        val result = runCatching {
            skuAndEmailToRegisterForRenreZoRequestBodyMapper.map(
                RegisterForRenreZoMapper.SkuAndEmail(sku, userEmail)
            )
        }.mapCatching { productServiceCreator().registerForRenreZo(it) }
            .mapCatching { it.also { response -> requireSuccessful(response) } }
            .onFailure { Timber.e(it, "Couldn't register for stock reminder") }
        val error = result.exceptionOrNull() ?: return
        // The mapper is picked by the expected stock reminder exception type
        val exceptionMapper = when (RenreZoHttpException.Registration::class) {
            RenreZoHttpException.Registration::class -> throwableToRenreZoRegistrationHttpExceptionMapper
            RenreZoHttpException.Confirmation::class -> throwableToRenreZoConfirmationHttpExceptionMapper
            else -> throwableToErrorMapper
        }
        throw runCatching { exceptionMapper.map(error) as Throwable }
            .getOrThrowErrorPcg(throwableToErrorMapper)
    }

    /**
     * Fetching runs on the IO dispatcher and sorting runs on the default dispatcher.
     */
    override suspend fun getProductsBySkus(userEmail: String, skuList: List<Long>): List<Product> {
        return withContext(ioDispatcher) {
            getUnsortedProductsByChunksAsync(userEmail, skuList)
        }.run {
            withContext(defaultDispatcher) {
                // Products are ordered by the position of their base SKU in skuList, so skuList
                // [30, 10, 20] yields the products in the order 30, 10, 20. A base SKU that is
                // absent from skuList gets index -1 and sorts first.
                sortedBy {
                    skuList.indexOf(it.sku.baseSku)
                }
            }
        }
    }

    /**
     * Returns null when the payload mapper throws or returns null; otherwise each SKU is turned
     * into a string with toString.
     */
    override suspend fun getHighlightedProductsSkuListFromShowMetadata(payload: ByteArray): List<String>? {
        return runCatching {
            byteArrayToHighlightedProductSkuListMapper.map(payload)?.map { it.toString() }
        }.getOrNull()
    }

    /**
     * Tracking is reported as enabled exactly when the one-click-buy remote config flag is set.
     */
    override suspend fun isTrackingEnabled(): Boolean {
        return remoteConfigDataSource.isOneClickBuyForProductsEnabled()
    }

    /**
     * Product and stock are fetched one after another. A null product response fails with a
     * message naming the id, while a failed stock lookup only leaves the stock null.
     */
    override suspend fun getProductBySku(productId: Long, baseUrl: String): Product {
        return productServiceCreator().runCatching { getProductBySku(productId.toString()) }
            .mapCatching { requireNotNull(it) { "No product $productId" } to getProductStockByBaseSkuOrNull(stockServiceCreator(), productId.toString()) }
            .mapCatching { (productResponse, stockResponse) -> toProduct(productResponse, stockResponse, baseUrl) }
            .getOrThrowErrorPcg(throwableToErrorMapper)
    }

    /**
     * Has no effect in this implementation.
     */
    override fun trackProduct(productTrackingInfo: ProductTrackingInfo) {}

    /**
     * Passes the whole SKU list on in a single call.
     */
    private suspend fun getUnsortedProductsByChunksAsync(baseUrl: String, skuList: List<Long>): List<Product> =
        getProductsWithStockInformation(skuList, baseUrl)

    /**
     * Runs three stages: building the base SKU string, requesting products and stock, and mapping.
     * Each stage is wrapped in its own Result, so a failure skips the later stages and ends as one
     * logged failure.
     */
    private suspend fun getProductsWithStockInformation(skus: List<Long>, baseUrl: String): List<Product> {
        // An empty list returns without any network request.
        if (skus.isEmpty()) return emptyList()
        // The context is captured so that ensureActive can be called inside the catch blocks.
        val context = coroutineContext
        // A caught cancellation is rethrown while the coroutine is no longer active
        val baseSkusResult: Result<String> = try {
            Result.success(skuListToCommaSeparatedBaseSkusMapper.map(skus))
        } catch (throwable: Throwable) {
            if (throwable is CancellationException) context.ensureActive()
            Result.failure(throwable)
        }
        val productsAndStockResult: Result<Pair<ProductListResponse, StockResponse>> = if (baseSkusResult.isFailure) {
            val throwable = baseSkusResult.exceptionOrNull()
            if (throwable is CancellationException) context.ensureActive()
            // A failure Result always holds an exception, so the IllegalStateException fallback
            // only satisfies the nullable type.
            Result.failure(throwable ?: IllegalStateException("Current state is failure without exception!"))
        } else {
            try {
                Result.success(requestProductBySkuListAndStockAsync(baseSkusResult.getOrThrow()))
            } catch (throwable: Throwable) {
                if (throwable is CancellationException) context.ensureActive()
                Result.failure(throwable)
            }
        }
        val productsResult: Result<List<Product>> = if (productsAndStockResult.isFailure) {
            val throwable = productsAndStockResult.exceptionOrNull()
            if (throwable is CancellationException) context.ensureActive()
            Result.failure(throwable ?: IllegalStateException("Current state is failure without exception!"))
        } else {
            try {
                val (productListResponse, stockResponse) = productsAndStockResult.getOrThrow()
                // Products that fail to map are dropped by toProducts rather than failing this
                // stage.
                Result.success(productListResponse.products.toProducts(stockResponse, baseUrl))
            } catch (throwable: Throwable) {
                if (throwable is CancellationException) context.ensureActive()
                Result.failure(throwable)
            }
        }
        productsResult.exceptionOrNull()?.let { throwable ->
            if (throwable is CancellationException) context.ensureActive()
            Timber.e(throwable, "Couldn't map productResponse list to products")
        }
        // On success this returns the product list; on failure getOrThrowErrorPcg receives the
        // logged error.
        return productsResult.getOrThrowErrorPcg(throwableToErrorMapper)
    }

    /**
     * Both requests start at once. If either one throws, the scope cancels the other and
     * withContext rethrows, and the caller records that as a failure.
     */
    private suspend fun requestProductBySkuListAndStockAsync(baseSkus: String): Pair<ProductListResponse, StockResponse> =
        withContext(Dispatchers.IO) {
            val productListResponse = async { productServiceCreator().getProducts(baseSkus, null) }
            val stockResponse = async { stockServiceCreator().getStockBySku(baseSkus) }
            productListResponse.await() to stockResponse.await()
        }

    /**
     * Logs at error level and returns null, so the product can still be mapped without stock.
     */
    private suspend fun getProductStockByBaseSkuOrNull(stockApi: StockApi, sku: String): StockResponse? {
        return runCatching { stockApi.getStockByBaseProductNo(sku) }
            .onFailure { Timber.e(it, "There was an error obtaining the stock for product with SKU: $sku") }
            .getOrNull()
    }

    /**
     * Works like the base-number lookup but takes a SKU list string and logs only at debug level.
     */
    private suspend fun getProductsStockBySkuListOrNull(
        stockApi: StockApi,
        sku: String
    ): StockResponse? {
        return runCatching { stockApi.getStockBySku(sku) }
            .onFailure { Timber.d("Could not get stock for SKUs: $sku") }
            .getOrNull()
    }

    /**
     * Maps one product and stock pair. A missing stock is logged as a warning and rethrown
     * unchanged; any other mapping error is logged as an error and handed to getOrThrowErrorPcg.
     */
    private suspend fun toProduct(
        productResponse: ProductResponse,
        stockResponse: StockResponse?,
        baseUrl: String,
    ): Product {
        val result = runCatching {
            baseUrlAndProductResponseAndStockResponseToProductMapper.map(
                BaseUrlAndItemResponse(ProductResponseAndStockResponse(productResponse, stockResponse), baseUrl)
            )
        }
        result.exceptionOrNull()?.let { throwable ->
            val message = "Couldn't map productResponse with SKU ${productResponse.baseSku} to product"
            if (throwable is ProductStockNotFoundError) {
                Timber.w(throwable, message)
            } else {
                Timber.e(throwable, message)
            }
        }
        val throwable = result.exceptionOrNull()
        if (throwable != null) {
            // A missing stock is passed on as it is instead of being mapped
            if (throwable is ProductStockNotFoundError) throw throwable
            return result.getOrThrowErrorPcg(throwableToErrorMapper)
        }
        // This is reached only on success, so getOrThrow returns the mapped product.
        return result.getOrThrow()
    }

    private suspend fun toProductOrNull(
        productResponse: ProductResponse,
        stockResponse: StockResponse?,
        baseUrl: String,
    ): Product? {
        // Any failure, including ProductStockNotFoundError, becomes null here after toProduct has
        // already logged it.
        return runCatching { toProduct(productResponse, stockResponse, baseUrl) }.getOrNull()
    }

    /**
     * One stock response is shared by all products, and products that fail to map are left out, so
     * the result can be shorter than the input.
     */
    private suspend fun List<ProductResponse>.toProducts(
        stockResponse: StockResponse?,
        baseUrl: String,
    ): List<Product> = mapNotNull { productResponse ->
        toProductOrNull(productResponse, stockResponse, baseUrl)
    }

    private suspend fun List<ProductResponse>.toStockResponseOrNull(): StockResponse? {
        // Non-numeric base SKUs are skipped from the stock request, so base SKUs "123", "abc" and
        // "456" give [123, 456].
        return runCatching { mapNotNull { it.baseSku.toLongOrNull() } }
            .mapCatching { skuListToCommaSeparatedBaseSkusMapper.map(it) }
            .mapCatching { getProductsStockBySkuListOrNull(stockServiceCreator(), it) }
            .onFailure { Timber.d("Could not obtain ${StockResponse::class.simpleName} from $this") }
            .getOrNull()
    }
}
