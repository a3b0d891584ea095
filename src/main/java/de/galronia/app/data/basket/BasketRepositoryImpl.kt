/*
 * Keeps the shopping basket in step across a remote basket API, a local database holding the
 * basket ID and its item rows, and a StateFlow that observers read. Most mutating calls set the
 * flow to Loading, call the API obtained from basketServiceProvider, map the response to a Basket,
 * replace the persisted rows, and pass the Result to updateBasketFlow. When no basket ID is
 * stored, adding an item creates a basket, and persisting that response stores the new ID for
 * later calls. An in-memory item list, filled by initBasketItemsCache, caps quantities on add
 * against a maximum read from remote config in init. Totals verification goes through separate
 * guest or authenticated endpoints and changes neither the flow nor the database.
 */
package de.galronia.app.data.basket

import app.error.mapper2.ThrowableToErrorMapper
import app.operation.OperationResult
import auth.AccessTokenFormatter
import logging.Logger
import de.galronia.app.data.basket.local.BasketDao
import de.galronia.app.data.basket.local.BasketItemDao
import de.galronia.app.data.basket.mapper.BasketIdAndInvoiceAddressToAuthenticatedBasketOfferRequestBodyMapper
import de.galronia.app.data.basket.mapper.BasketItemToBasketItemEntityMapper
import de.galronia.app.data.basket.mapper.BasketItemUpstreamToBasketItemRequestBodyMapper
import de.galronia.app.data.basket.mapper.BasketResponseAndMediaBaseUrlToBasketMapper
import de.galronia.app.data.basket.model.VerifyBasketResponse
import de.galronia.app.data.basket.remote.model.BasketItemRequestBody
import de.galronia.app.data.basket.remote.model.BasketOfferRequestBody
import de.galronia.app.data.basket.remote.model.BasketResponse
import de.galronia.app.data.basket.remote.model.UpdateBasketRequestBody
import de.galronia.app.data.checkout.mapper.OfferResponseAndBaseUrlToBasketMapper
import de.galronia.app.data.common.model.OfferResponse
import de.galronia.app.data.utils.RepositoryErrorHandler
import de.galronia.app.data.utils.emitResource
import de.galronia.app.domain.basket.model.AuthenticatedBasketFetchParameter
import de.galronia.app.domain.basket.model.Basket
import de.galronia.app.domain.basket.model.BasketItemUpstream
import de.galronia.app.domain.basket.model.BasketOperation
import de.galronia.app.domain.basket.model.ItemQuantity
import de.galronia.app.domain.common.model.CheckoutItem
import de.galronia.app.domain.error.Error
import ii.AddItemResult
import app.basket.BasketUpdate
import app.basket.service.BasketService
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import remoteconfig.RemoteConfigRepository
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.data.catalog.BasketItemUpdateMapper
import app.data.catalog.VerifyBasketConflictMapper
import app.data.catalog.WeeeTakeBackUpdateMapper
import mf.BasketApi

/**
 * Implements BasketService and also RepositoryErrorHandler, to which it exposes basketState and
 * throwableToErrorMapper through getBasketStateFlow and getThrowableToErrorMapper.
 */
class BasketRepositoryImpl(
    private val basketServiceProvider: () -> BasketApi,
    private val basketDao: BasketDao,
    private val basketItemDao: BasketItemDao,
    private val remoteConfigDataSource: RemoteConfigRepository,
    private val accessTokenFormatter: AccessTokenFormatter,
    private val throwableToErrorMapper: ThrowableToErrorMapper,
    private val basketResponseAndMediaBaseUrlToBasketMapper: BasketResponseAndMediaBaseUrlToBasketMapper,
    private val basketItemUpstreamToUpdateItemRequestBodyMapper: BasketItemUpdateMapper,
    private val basketItemUpstreamToBasketItemRequestBodyMapper: BasketItemUpstreamToBasketItemRequestBodyMapper,
    private val basketItemToBasketItemEntityMapper: BasketItemToBasketItemEntityMapper,
    private val weeeTakeBackToUpdateBasketItemTakeBackRequestBodyMapper: WeeeTakeBackUpdateMapper,
    private val offerResponseAndBaseUrlToBasketMapper: OfferResponseAndBaseUrlToBasketMapper,
    private val basketIdAndInvoiceAddressToAuthenticatedBasketOfferRequestBodyMapper: BasketIdAndInvoiceAddressToAuthenticatedBasketOfferRequestBodyMapper,
    private val throwableToVerifyBasketResponseMapper: VerifyBasketConflictMapper,
    private val ioDispatcher: CoroutineDispatcher
) : BasketService, RepositoryErrorHandler {
    /**
     * Written only by initBasketItemsCache and clearCachedItems. While it is null, addItemToBasket
     * treats every item as new and applies no quantity cap.
     */
    private var basketItems: List<CheckoutItem.Basket>? = null
    /**
     * Starts as Success(null) rather than Loading, so the Loading guards in fetchBasket and
     * setBasketItemWeeTakeBackBySku do not skip the first call.
     */
    private val basketState: MutableStateFlow<OperationResult<Basket?>> = MutableStateFlow(
        OperationResult.Success(null)
    )
    /**
     * Holds the default until the init coroutine finishes, so early reads see
     * ItemQuantity.maxQuantity. It is atomic because that coroutine writes it on ioDispatcher
     * while callers read it from other threads.
     */
    private val maxItemQuantity = AtomicInteger(ItemQuantity.maxQuantity)

    init {
        // The scope belongs to no caller, so nothing waits for or cancels this lookup.
        CoroutineScope(ioDispatcher + SupervisorJob()).launch {
            val quantityIfSucceeded = runCatching {
                // Any exception from the config call or from the conversion is logged and replaced
                // by the default.
                remoteConfigDataSource.getMaxProductItemVariantQuantityInBasket().toInt()
            }
                .onFailure { exception ->
                    Logger.error(exception, "Could not get max product item variant quantity in basket")
                }
                .getOrDefault(defaultValue = ItemQuantity.maxQuantity)
            maxItemQuantity.set(quantityIfSucceeded)
        }
    }

    override fun getBasketFlow(): StateFlow<OperationResult<Basket?>> = basketState

    override suspend fun fetchBasket(basketOperation: BasketOperation.FetchBasket) {
        // Returns at once while a Loading state is present, whether a fetch or another operation
        // set it. Concurrent calls are dropped, not queued.
        if (basketState.value == OperationResult.Loading) return

        // With no stored ID there is nothing to fetch. The method returns before Loading is set.
        val basketId = getBasketId() ?: run {
            handleUnexpectedError()
            return
        }
        basketState.value = OperationResult.Loading

        // The network call and the map-and-persist step are both inside runCatching, so a failure
        // in either reaches updateBasketFlow as a failed Result.
        val basketResult = runCatching {
            val response = basketServiceProvider().getBasket(basketId)
            response.mapAndPersistBasket(imageBaseUrl = basketOperation.mediaBaseUrl)
        }.onFailure { error ->
            Logger.error(error, "Could not get Basket from offer response with: $basketOperation")
        }
        updateBasketFlow(basketResult = basketResult)
    }

    /**
     * Returns the result to the caller instead of emitting it to basketState. emitResource
     * converts a failure with throwableToErrorMapper.
     */
    override suspend fun getBasketWithCalculatedTotals(
        basketOperation: BasketOperation.GetBasketWithCalculatedTotals
    ): OperationResult<Basket?> = runCatching {
        basketOperation.getVerifiedBasket()
    }.onFailure { error ->
        Logger.error(error, "Could not get Basket from offer response with: $basketOperation")
    }.emitResource(throwableToErrorMapper)

    override suspend fun addItemToBasket(operation: BasketOperation.AddItem): AddItemResult {
        val item = operation.itemUpstream
        // Compares against the cached list, which reflects the last Success emitted, not
        // necessarily the server's current basket.
        val existingItem = basketItems?.firstOrNull { it.sku == item.sku }
        // An item already in the basket only gets as many more pieces as the maximum quantity allows
        val quantityToAdd = existingItem?.let { basketItem ->
            val maxQuantity = maxItemQuantity.get()
            val quantity = basketItem.quantity
            // With a maximum of 10 and 7 pieces already in the basket, adding 5 gives 7 + 5 > 10,
            // so 10 - 7 = 3 are added. Adding 2 sends 2. With 10 already present, 0 is added.
            when {
                quantity >= maxQuantity -> 0
                quantity + item.quantity <= maxQuantity -> item.quantity
                else -> maxQuantity - quantity
            }
        }
        // A null quantity means the SKU is not cached, so the item is sent unchanged. A zero
        // quantity returns before any network call.
        val basketItemUpstreamToAdd = when (quantityToAdd) {
            null -> item
            // Nothing to add...
            0 -> return AddItemResult.NotAdded.MaxQuantityReached
            else -> item.copy(quantity = quantityToAdd)
        }

        return withContext(context = ioDispatcher) {
            // Added carries both the requested item and the possibly reduced one, so the caller
            // can tell how many pieces actually went in. On success the basket is emitted
            // directly, without updateBasketFlow.
            runCatching { addToBasket(basketItemUpstreamToAdd, operation) }.fold(
                onSuccess = { basket ->
                    emitBasket(basket)
                    AddItemResult.Added(item, basketItemUpstreamToAdd)
                },
                onFailure = { error ->
                    handleFailure(error)
                    AddItemResult.NotAdded.Failed
                }
            )
        }
    }

    /**
     * There is no Loading guard here, unlike fetchBasket. The SKU lookup uses the local item
     * table, so a SKU missing there fails before any request is made.
     */
    override suspend fun removeItemFromBasket(operation: BasketOperation.RemoveItem) = withContext(context = ioDispatcher) {
        basketState.value = OperationResult.Loading
        val basketResult = runCatching {
            removeItemFromBasketBySku(sku = operation.sku)
        }.mapCatching { response ->
            response.mapAndPersistBasket(imageBaseUrl = operation.mediaBaseUrl)
        }
        updateBasketFlow(basketResult = basketResult)
    }

    override suspend fun deleteBasket() {
        withContext(context = ioDispatcher) {
            // requireBasketId throws LocalBasketNotFoundException when no ID is stored. The local
            // tables are cleared only after the server delete succeeds, so a failed remote delete
            // keeps the local ID.
            val basketResult = runCatching { requireBasketId() }
                .mapCatching { basketId -> basketServiceProvider().deleteBasket(basketId) }
            if (basketResult.isSuccess) deleteLocalBasket()
            basketResult.emitResource(throwableToErrorMapper)
        }
    }

    /**
     * Checks only that a basket ID is stored, not that the basket has any items.
     */
    override suspend fun hasPersistedBasketItems(): Boolean = getBasketId() != null

    override suspend fun hasCachedBasketItems(): Boolean = !basketItems.isNullOrEmpty()

    override suspend fun deleteLocalBasket() {
        withContext(context = ioDispatcher) {
            basketDao.clear()
            basketItemDao.clear()
        }
    }

    override fun getMaxItemQuantity(): Int = maxItemQuantity.get()

    override suspend fun setBasketItemWeeTakeBackBySku(
        operation: BasketOperation.SetItemWeeTakeBack
    ) {
        val operands = operation.basketItemSkuAndWeeTakeBack
        val sku = operands.basketItemSku
        val weeeTakeBack = operands.weeeTakeBack
        // The operands are read first, but nothing is sent while another operation holds Loading.
        if (basketState.value == OperationResult.Loading) return
        basketState.value = OperationResult.Loading
        val basketResult = runCatching {
            // Because runCatching is inline, this return exits the whole method, so
            // updateBasketFlow is not reached.
            val basketId = getBasketId() ?: run {
                handleUnexpectedError()
                return
            }
            val basketItemId =
                requireBasketItemIdBySku(sku = sku, message = "Cannot update WEEE flag on non-existing item with SKU: $sku in basket")
            val basketService = basketServiceProvider()
            val requestBody = weeeTakeBackToUpdateBasketItemTakeBackRequestBodyMapper.map(weeeTakeBack)
            basketService.updateBasketItemTakeBack(
                basketId,
                basketItemId,
                requestBody
            )
                .mapAndPersistBasket(imageBaseUrl = operation.mediaBaseUrl)
        }
        updateBasketFlow(basketResult = basketResult)
    }

    override suspend fun getBasketId(): String? {
        // A database failure is logged and rethrown. A null result only means that no basket ID is
        // stored.
        return runCatching { basketDao.getBasketId() }
            .onFailure { error -> Logger.error(error, "Couldn't get basket ID from database") }
            .getOrThrow()
    }

    override fun emitBasket(basket: Basket) {
        basketState.value = OperationResult.Success(basket)
    }

    override suspend fun initBasketItemsCache() {
        withContext(context = ioDispatcher) {
            // Only a Success with a non-null basket updates the cache, so Loading and error states
            // keep the previous list. Collecting a StateFlow never completes, so this call
            // suspends until its coroutine is cancelled.
            basketState
                .mapNotNull { resource -> (resource as? OperationResult.Success<Basket?>)?.data?.items }
                .collect { items -> basketItems = items }
        }
    }

    override fun clearCachedItems() { basketItems = null }

    override fun getBasketStateFlow(): MutableStateFlow<OperationResult<Basket?>> = basketState

    override fun getThrowableToErrorMapper(): ThrowableToErrorMapper = throwableToErrorMapper

    override suspend fun updateItem(operation: BasketOperation.UpdateItem) {
        withContext(context = ioDispatcher) {
            basketState.value = OperationResult.Loading
            val basketResult = runCatching {
                val requestBody = basketItemUpstreamToUpdateItemRequestBodyMapper.map(operation.itemUpstream)
                // operation.userId is passed through as the request token. The item ID is resolved
                // locally by SKU before the request is sent.
                updateBasketItemById(operation.itemUpstream.sku, requestBody, operation.userId)
                    .mapAndPersistBasket(imageBaseUrl = operation.mediaBaseUrl)
            }
            updateBasketFlow(basketResult = basketResult)
        }
    }

    override suspend fun removeMultipleItemsFromBasket(
        operation: BasketOperation.RemoveMultipleItems
    ) = withContext(context = ioDispatcher) {
            val basketResult = runCatching {
                // Each SKU is removed in its own async child of the withContext scope, so the
                // requests run in parallel.
                val removeItemsAsync = operation.skuList.map { sku ->
                    async { removeItemFromBasketBySku(sku = sku) }
                }
                if (removeItemsAsync.any { !it.isCompleted && it.isCancelled }) {
                    throw CancellationException("The job is cancelled")
                }
                // awaitAll fails with the first exception thrown by any removal.
                removeItemsAsync.awaitAll()
            }.mapCatching {
                // The individual removal responses are not used. The basket is fetched once after
                // all removals, so the persisted state matches the server.
                basketServiceProvider().getBasket(requireBasketId())
            }.mapCatching { response ->
                response.mapAndPersistBasket(imageBaseUrl = operation.mediaBaseUrl)
            }
            // onError runs before updateBasketFlow. This method sets no Loading state.
            basketResult.exceptionOrNull()?.let { error -> onError(error) }
            updateBasketFlow(basketResult = basketResult)
        }

    private suspend fun addToBasket(
        basketItemUpstream: BasketItemUpstream,
        operation: BasketOperation.AddItem
    ): Basket = runCatching {
        // The three steps run in order: build the request body, send it, then map and persist the
        // response. A failure in any step is logged and rethrown to the fold in addItemToBasket.
        basketItemUpstreamToBasketItemRequestBodyMapper.map(basketItemUpstream)
    }.mapCatching { requestBody ->
        createOrAddToBasket(usingItem = requestBody, token = operation.userId)
    }.mapCatching { response ->
        response.mapAndPersistBasket(imageBaseUrl = operation.mediaBaseUrl)
    }.onFailure { error ->
        Logger.error(error, "Couldn't add item to basket $basketItemUpstream")
    }.getOrThrow()

    private suspend fun createOrAddToBasket(usingItem: BasketItemRequestBody, token: String): BasketResponse {
        // The first add happens with no stored ID and creates the basket. Persisting that response
        // stores the ID, so later adds go to addItem.
        val basketId = getBasketId()
        return if (basketId != null) {
            basketServiceProvider().addItem(basketId, usingItem, token)
        } else {
            basketServiceProvider().createBasket(usingItem, token)
        }
    }

    /**
     * Connection errors go to onError. A basket the server no longer knows is first dropped
     * locally, so the next add creates a fresh one. Every other error is treated as unexpected: published while a
     * basket is stored.
     */
    private suspend fun handleFailure(throwable: Throwable) {
        when (val error = throwableToErrorMapper.map(throwable)) {
            is Error.Connection -> onError(error)
            is Error.Basket.RemoteBasketNotFoundException -> onBasketNotFound()
            else -> handleUnexpectedError(error)
        }
    }

    /**
     * A failed local delete is only logged, so handleUnexpectedError still runs.
     */
    private suspend fun onBasketNotFound() {
        runCatching { deleteLocalBasket() }
            .onFailure { error -> Logger.error(error, "Error deleting local basket") }
        handleUnexpectedError()
    }

    private suspend fun removeItemFromBasketBySku(sku: Long): BasketResponse {
        // Both lookups are local and happen before any network call. A missing basket throws
        // LocalBasketNotFoundException, and a missing item throws IllegalArgumentException.
        val basketId = requireBasketId()
        val basketItemId = requireBasketItemIdBySku(
            sku = sku,
            message = "Cannot remove non-existing item with SKU: $sku in basket"
        )
        return basketServiceProvider().removeItem(
            basketId,
            basketItemId
        )
    }

    private suspend fun updateBasketItemById(
        sku: Long,
        updateBasketRequestBody: UpdateBasketRequestBody,
        token: String
    ): BasketResponse {
        // This mirrors removeItemFromBasketBySku: the basket ID and item ID are resolved locally,
        // then the request goes out with the caller's token.
        val basketId = requireBasketId()
        val basketItemId = requireBasketItemIdBySku(
            sku = sku,
            message = "Cannot update non-existing item with SKU: $sku in basket"
        )
        return basketServiceProvider().updateItem(
            basketId,
            basketItemId,
            updateBasketRequestBody,
            token
        )
    }

    /**
     * When the verify call fails, recoverCatching passes the error to
     * throwableToVerifyBasketResponseMapper to build a response. If that mapper throws too, the
     * failure continues, is logged and is rethrown.
     */
    private suspend fun BasketOperation.GetBasketWithCalculatedTotals.getVerifiedBasket(): Basket = runCatching {
        requestVerifiedBasketResponse()
    }.recoverCatching { error ->
        throwableToVerifyBasketResponseMapper.map(error)
    }.mapCatching { response ->
        response.offer.mapToBasketWith(basketImageBaseUrl = mediaBaseUrl)
    }.onFailure { error ->
        Logger.error(error, "Could not get ${Basket::class.simpleName} from operation: $this")
    }.getOrThrow()

    /**
     * Nothing is persisted unless mapping succeeds, so a mapping failure leaves the database as it
     * was.
     */
    private suspend fun BasketResponse.mapAndPersistBasket(imageBaseUrl: String): Basket {
        val basket =
            runCatching {
                basketResponseAndMediaBaseUrlToBasketMapper.map(
                    BasketResponseAndMediaBaseUrlToBasketMapper.BasketResponseAndMediaBaseUrl(this, imageBaseUrl)
                )
            }
                .onFailure { error ->
                    Logger.error(error, "Couldn't fetch image base url")
                }.getOrThrow()
        replacePersistedBasket(basket = basket)
        return basket
    }

    /**
     * The authenticated endpoint is used only when both the fetch parameter and its invoice
     * address are present. A signed-in user with a null invoiceAddress therefore takes the guest
     * path.
     */
    private suspend fun BasketOperation.GetBasketWithCalculatedTotals.requestVerifiedBasketResponse(): VerifyBasketResponse {
        val fetchParameter = authenticatedBasketFetchParameter
        val basketId = basket.id
        val imageBaseUrl = mediaBaseUrl
        return when {
            fetchParameter == null -> getVerifiedAnonymousBasketResponse(basketId = basketId, imageBaseUrl = imageBaseUrl)
            fetchParameter.invoiceAddress == null -> getVerifiedAnonymousBasketResponse(
                basketId = basketId,
                imageBaseUrl = imageBaseUrl
            )
            else -> getVerifiedAuthenticatedBasketResponse(
                basketId = basketId,
                imageBaseUrl = imageBaseUrl,
                fetchParameter = fetchParameter
            )
        }
    }

    /**
     * The caller has already checked the address. requireNotNull narrows the type and would throw
     * IllegalArgumentException if the address were null.
     */
    private suspend fun getVerifiedAuthenticatedBasketResponse(
        basketId: String,
        imageBaseUrl: String,
        fetchParameter: AuthenticatedBasketFetchParameter
    ): VerifyBasketResponse {
        return runCatching {
            basketIdAndInvoiceAddressToAuthenticatedBasketOfferRequestBodyMapper.map(
                BasketIdAndInvoiceAddressToAuthenticatedBasketOfferRequestBodyMapper.BasketIdAndInvoiceAddress(
                    basketId,
                    requireNotNull(fetchParameter.invoiceAddress) { "null address" }
                )
            )
        }.mapCatching { requestBody ->
            basketServiceProvider().verifyAuthenticatedBasket(
                accessTokenFormatter.format(fetchParameter.accessToken),
                requestBody
            )
        }.onFailure { error ->
            Logger.error(error, "Could not get Basket from authenticated offer response with: $fetchParameter and $imageBaseUrl")
        }.getOrThrow()
    }

    private suspend fun getVerifiedAnonymousBasketResponse(
        basketId: String,
        imageBaseUrl: String
    ): VerifyBasketResponse {
        // runCatching takes the API instance as its receiver, so verifyGuestBasket is called on
        // it.
        return basketServiceProvider().runCatching {
            verifyGuestBasket(BasketOfferRequestBody.Guest(basketId))
        }.onFailure { error ->
            Logger.error(error, "Could not get Basket from guest offer response with: $basketId and $imageBaseUrl")
        }.getOrThrow()
    }

    /**
     * Failures are logged with both inputs and rethrown. Nothing is persisted here.
     */
    suspend fun OfferResponse.mapToBasketWith(basketImageBaseUrl: String): Basket {
        return runCatching {
            offerResponseAndBaseUrlToBasketMapper.map(
                OfferResponseAndBaseUrlToBasketMapper.OfferResponseAndBaseUrl(this, basketImageBaseUrl)
            )
        }.onFailure { error ->
            Logger.error(error, "Couldn't map $this and base URL: $basketImageBaseUrl to ${Basket::class.simpleName}")
        }.getOrThrow()
    }

    /**
     * Serializes the clear-and-insert of item rows done by replacePersistedBasket.
     */
    private val persistedBasketLock = kotlinx.coroutines.sync.Mutex()

    suspend fun replacePersistedBasket(basket: Basket) {
        val basketId = basket.id
        // The basket row is updated outside the lock. Only the item rows are serialized.
        withContext(context = ioDispatcher) { basketDao.updateBasket(BasketUpdate(basketId)) }
        val items = basket.items
        // Two replacements at once would clear twice and insert twice: one at a time.
        withContext(context = ioDispatcher) {
            persistedBasketLock.withLock {
                basketItemDao.clear()
                basketItemDao.insert(items.map { basketItem -> basketItemToBasketItemEntityMapper.map(basketItem) })
            }
        }
        Logger.info("Replacing basket with: $basket")
    }

    /**
     * Throws a domain error type, which throwableToErrorMapper can map.
     */
    suspend fun requireBasketId(): String = getBasketId() ?: throw Error.Basket.LocalBasketNotFoundException()

    suspend fun requireBasketItemIdBySku(sku: Long, message: String): String =
        findBasketItemIdBySku(sku = sku) ?: throw IllegalArgumentException(message)

    /**
     * Reads the local item table, so results reflect the last persisted basket, not the server.
     */
    suspend fun findBasketItemIdBySku(sku: Long): String? = basketItemDao.getBasketItem(sku)?.id

    suspend fun updateBasketFlow(basketResult: Result<Basket>) {
        // runBasketTransaction comes from RepositoryErrorHandler and decides how a failed Result
        // is handled. A successful basket is emitted as Success.
        runBasketTransaction(basketResult) { basket ->
            basketState.value = OperationResult.Success(basket)
        }
    }
}
