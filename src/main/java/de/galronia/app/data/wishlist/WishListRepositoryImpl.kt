/*
 * Keeps a wish list either in the local database or on a remote service, and chooses per call by
 * whether an access token is present and preferencesDataSource.isReady holds. Each write is a
 * chain of Result steps built from the private suspend helpers at the end of the file. The chain
 * logs any failure, reloads the list it changed and ends in getOrThrowErrorPcg. Fetches publish
 * into two StateFlows, localOperationStatus and remoteOperationStatus, which the count, membership
 * and event flows map for observers. Mapping a remote Success into a WishList also refills the
 * in-memory wishListItems cache that getWishListItem reads, and skusOnSale is fed into that
 * mapping.
 */
package de.galronia.app.data.wishlist

import app.wishlist.api.WishListApi
import auth.AccessTokenFormatter
import app.wishlist.dao.WishListDao
import de.galronia.app.data.utils.getOrThrowErrorPcg
import de.galronia.app.data.wishlist.local.model.WishListItemEntity
import de.galronia.app.data.wishlist.mapper.WishListProductResponseBodyBaseUrlAndSkusOnSaleToWishListItemMapper
import de.galronia.app.data.wishlist.remote.model.WishListItemResponseBody
import de.galronia.app.data.wishlist.remote.model.WishListMigrationRequestBody
import de.galronia.app.data.wishlist.remote.model.WishListResponseBody
import de.galronia.app.domain.wishlist.model.AddToWishListItem
import de.galronia.app.domain.wishlist.model.WishList
import de.galronia.app.domain.wishlist.model.WishListItem
import app.error.mapper2.ThrowableToErrorMapper
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import app.data.livetv.AddToWishListItemMapper
import app.data.livetv.RemoveFromWishListMapper
import app.data.livetv.WishListItemEntityMapper
import app.data.livetv.WishListMigrationItemMapper
import app.operation.OperationResult
import app.data.preferences.SettingsStore
import app.wishlist.repository.WishListRepository
import app.util.collections.throwIfNotSuccessful
import app.wishlist.sort.WishListItemComparator
import timber.log.Timber
import kotlin.coroutines.coroutineContext

/**
 * wishListServiceCreator is invoked anew for each remote call, so every request uses whatever
 * WishListApi it returns at that moment.
 */
class WishListRepositoryImpl(
    private val wishListServiceCreator: () -> WishListApi,
    private val wishListDao: WishListDao,
    private val preferencesDataSource: SettingsStore,
    private val skuLongToWishListItemEntityMapper: WishListItemEntityMapper,
    private val skuToWishListMigrationRequestBodyItemMapper: WishListMigrationItemMapper,
    private val wishListProductResponseBodyBaseUrlAndSkusOnSaleToWishListItemMapper: WishListProductResponseBodyBaseUrlAndSkusOnSaleToWishListItemMapper,
    private val addToWishListItemToAddItemToWishListRequestBodyMapper: AddToWishListItemMapper,
    private val isItemMovedToBasketToRemoveItemFromWishListRequestBodyMapper: RemoveFromWishListMapper,
    private val throwableToErrorMapper: ThrowableToErrorMapper,
    private val accessTokenFormatter: AccessTokenFormatter,
) : WishListRepository {

    /**
     * Cache of the last mapped remote items, filled through setWishListItems. Equal items
     * collapse, but two items with the same variantSku and other differing fields can both stay,
     * and getWishListItem then returns the first in iteration order.
     */
    private val wishListItems = mutableSetOf<WishListItem>()
    /**
     * Handed to every product mapping in getWishListItems(baseUrl), replaced in place by
     * removeWishListItemIds and returned as the same instance by getWishListItems().
     */
    private val skusOnSale = arrayListOf<Long>()
    /**
     * Starts at Loading and is set back to Loading at the start of each remote fetch and by
     * clearWishList. A fetch then leaves Success with the deduplicated products, or Error.
     */
    private val remoteOperationStatus = MutableStateFlow<OperationResult<List<WishListItemResponseBody.Product>>>(OperationResult.Loading)
    /**
     * Written only by fetchLocalWishList. It holds raw entities, which become SKUs only when the
     * event flow maps them.
     */
    private val localOperationStatus = MutableStateFlow<OperationResult<List<WishListItemEntity>>>(OperationResult.Loading)


    override suspend fun addToWishList(accessToken: String?, item: AddToWishListItem) {
        // A null token or isReady being false sends the call to the local database, and
        // otherwise to the remote service. 89, 125 and 159 use the same rule.
        if (accessToken == null || !preferencesDataSource.isReady) addItemToLocalWishList(item)
        else addItemToRemoteWishList(accessToken, item)
    }

    /**
     * Every SKU is converted before the insert, so a mapping failure for any one of them skips the
     * insert altogether. There is no token check, so this always writes locally and reloads
     * localOperationStatus.
     */
    override suspend fun addItemsToWishList(skus: List<Long>) {
        runSuspendCatching {
            skuLongToWishListItemEntityMapper.mapIterable(skus)
        }.suspendMapCatching {
            wishListDao.insertAll(it)
        }.suspendOnFailure {
            Timber.e(it, "Couldn't add the wish list sku list $skus!")
        }.suspendOnSuccess {
            fetchLocalWishList()
        }.getOrThrowErrorPcg(throwableToErrorMapper)
    }

    /**
     * Mirrors addItemsToWishList with deleteAll. It is also local-only and followed by a reload of
     * localOperationStatus.
     */
    override suspend fun deleteSkuList(skus: ArrayList<Long>) {
        runSuspendCatching {
            skuLongToWishListItemEntityMapper.mapIterable(skus)
        }.suspendMapCatching {
            wishListDao.deleteAll(it)
        }.suspendOnFailure {
            Timber.e(it, "Couldn't delete the sku list $skus from the WishList!")
        }.suspendOnSuccess {
            fetchLocalWishList()
        }.getOrThrowErrorPcg(throwableToErrorMapper)
    }

    /**
     * Returns the live skusOnSale list, not a copy, so a later removeWishListItemIds changes what
     * the caller holds.
     */
    override fun getWishListItems(): ArrayList<Long> {
        return skusOnSale
    }

    /**
     * The local branch watches the database row. The remote branch rereads the wishListItems cache
     * each time remoteOperationStatus changes.
     */
    override fun observeWishListItem(sku: Long, accessToken: String?): Flow<Boolean> {
        return if (accessToken == null || !preferencesDataSource.isReady)
            getIsItemInWishListBySkuFlow(sku)
        else getIsItemInRemoteWishListBySkuFlow(sku)
    }

    /**
     * Both StateFlows begin at Loading, so a new collector first gets two Loading events. After
     * that, local successes arrive as WishList.WithSkuOnly and remote ones as WishList.WithItems,
     * in whatever order the sources change.
     */
    override fun observeWishListEvents(baseUrl: String): Flow<OperationResult<WishList>> {
        return merge(
            getLocalWishListOperationStatusFlow(),
            getRemoteWishListOperationStatusFlow(baseUrl)
        )
    }

    /**
     * Clears and refills in place, so the list instance stays the one getWishListItems handed out
     * and that later mappings read.
     */
    override fun removeWishListItemIds(skusOnSale: List<Long>) {
        this.skusOnSale.clear()
        this.skusOnSale.addAll(skusOnSale)
    }

    /**
     * Stored through setControlsVisible, while isSynchronized reads isSeeking. migrateWishList
     * sets true both for an empty local list and after a successful merge.
     */
    override fun setSynchronized(isSynchronized: Boolean) {
        preferencesDataSource.setControlsVisible(isSynchronized)
    }

    override fun setWishListItems(wishListItemList: List<WishListItem>) {
        wishListItems.clear()
        wishListItems.addAll(wishListItemList)
    }

    /**
     * Only the database is emptied; nothing is sent to the service. The remote status just returns
     * to Loading, so remote counts read 0 and remote membership checks rerun.
     */
    override suspend fun clearWishList() {
        clearLocalWishList()
        remoteOperationStatus.value = OperationResult.Loading
    }

    override fun isSynchronized(): Boolean {
        return preferencesDataSource.isSeeking
    }

    /**
     * Nothing is returned; the result is published into the matching status flow.
     */
    override suspend fun fetchWishListItem(accessToken: String?) {
        if (accessToken == null || !preferencesDataSource.isReady) fetchLocalWishList() else fetchRemoteWishList(accessToken)
    }

    override suspend fun migrateWishList(accessToken: String) {
        // An empty local list becomes null here, which takes the early return below.
        val localSkuList = getLocalWistItemSkuList().takeUnless { it.isEmpty() }
        // Nothing to merge, so the list is marked synchronized without any network call.
        if (localSkuList == null) {
            setSynchronized(true)
            return
        }
        // Steps: map SKUs to migration items, wrap them in a request body, send them to
        // mergeWishList with the formatted token, then check the response.
        runSuspendCatching {
            skuToWishListMigrationRequestBodyItemMapper.mapIterable(localSkuList)
        }.suspendMapCatching {
            WishListMigrationRequestBody(it)
        }.suspendMapCatching { body ->
            wishListServiceCreator().mergeWishList(
                authToken = accessTokenFormatter.format(accessToken),
                body = body
            )
        }.suspendMapCatching { response ->
            response.throwIfNotSuccessful()
            // Returned so the later steps carry the response. A throw from throwIfNotSuccessful is
            // caught by suspendMapCatching and becomes the failure logged below.
            response
        }.suspendOnFailure {
            Timber.e(it, "Couldn't migrate the WishList!")
        }.suspendOnSuccess {
            // suspendOnSuccess does not catch its action, so a throw from clearWishList skips the
            // remote fetch after the flag is already set.
            setSynchronized(true)
            clearWishList()
            // The shop's list now holds the merged items: fetched, so its count shows at once.
            fetchRemoteWishList(accessToken)
        }.getOrThrowErrorPcg(throwableToErrorMapper)
    }

    override fun isWishListEmpty(): Boolean {
        return preferencesDataSource.isReady
    }

    /**
     * On the remote path isItemMovedToBasket goes into the request body; the local path ignores
     * it.
     */
    override suspend fun updateWishListItem(accessToken: String?, sku: Long, isItemMovedToBasket: Boolean) {
        if (accessToken == null || !preferencesDataSource.isReady) removeItemFromLocalWishList(sku)
        else removeItemFromRemoteWishList(accessToken, sku, isItemMovedToBasket)
    }

    override fun getIsWishListMigratedFlow(): Flow<Boolean> {
        return preferencesDataSource.observeState()
    }

    override fun isLoading(): Boolean {
        return preferencesDataSource.isExpanded
    }

    /**
     * Linear scan that returns null until the cache holds an item with this variantSku, for
     * example right after clearCache.
     */
    override fun getWishListItem(sku: Long): WishListItem? {
        return wishListItems.firstOrNull { it.variantSku == sku }
    }

    override fun setLoading(isLoading: Boolean) {
        preferencesDataSource.setShuffle(isLoading)
    }

    /**
     * Only the item cache is emptied; both status flows keep their values.
     */
    override fun clearCache() {
        wishListItems.clear()
    }

    /**
     * Counts are not summed: each source's size is emitted as it changes, and the last emission
     * wins. Local Success with 3 entities and remote Loading give 3 and 0, and the collector keeps
     * whichever arrived last.
     */
    override fun getWishListCountFlow(): Flow<Int> =
        merge(
            getLocalWishListItemCountFlow(),
            getRemoteWishListItemCountFlow()
        ).distinctUntilChanged()

    /**
     * Any non-Success state, Loading included, counts as 0, so each fetch can briefly show 0
     * before the new size arrives.
     */
    private fun getLocalWishListItemCountFlow(): Flow<Int> = localOperationStatus.map { status ->
        if (status is OperationResult.Success) status.data.size else 0
    }

    private fun getRemoteWishListItemCountFlow(): Flow<Int> = remoteOperationStatus.map { status ->
        if (status is OperationResult.Success) status.data.size else 0
    }

    /**
     * Non-Success states are forwarded through an unchecked cast. Only Success is rebuilt, from
     * the entities' SKUs parsed to Long.
     */
    private fun getLocalWishListOperationStatusFlow() = localOperationStatus.map { status ->
        if (status is OperationResult.Success) OperationResult.Success(WishList.WithSkuOnly(mapEntitiesToSkus(status.data))) else status as OperationResult<WishList>
    }

    /**
     * Mapping runs per emission and per collector, and each successful mapping also rewrites
     * wishListItems inside toWishList.
     */
    private fun getRemoteWishListOperationStatusFlow(baseUrl: String) = remoteOperationStatus.map { status ->
        if (status is OperationResult.Success) status.getWishListOperationStatus(baseUrl) else status as OperationResult<WishList>
    }

    /**
     * distinctUntilChanged acts on the entity before the null check, so a present row whose fields
     * change emits true again.
     */
    private fun getIsItemInWishListBySkuFlow(sku: Long): Flow<Boolean> =
        wishListDao.observeBySku(sku.toString())
            .distinctUntilChanged()
            .map { it != null }

    /**
     * The status value itself is ignored; it only triggers a lookup in wishListItems, which this
     * class refills from toWishList when the remote branch of observeWishListEvents maps a
     * Success.
     */
    private fun getIsItemInRemoteWishListBySkuFlow(sku: Long): Flow<Boolean> =
        remoteOperationStatus.map { getWishListItem(sku) != null }

    /**
     * Parses each entity's sku string with toLong, which throws for text that is not a number.
     */
    private fun mapEntitiesToSkus(entities: List<WishListItemEntity>) = entities.map { it.sku.toLong() }

    /**
     * Any failure while mapping becomes OperationResult.Error, so a bad remote payload shows up as an
     * event instead of ending the merged flow with an exception.
     */
    private suspend fun OperationResult.Success<List<WishListItemResponseBody.Product>>.getWishListOperationStatus(baseUrl: String): OperationResult<WishList> =
        runSuspendCatching {
            data.toWishList(baseUrl)
        }.suspendOnFailure {
            Timber.e(it, "Could not transform $this to ${WishList.WithItems::class.simpleName}")
        }.suspendMap {
            OperationResult.Success(it)
        }.suspendGetOrElse {
            // The throwable here comes from toWishList, which has already passed it through
            // throwableToErrorMapper.
            OperationResult.Error(it)
        }

    /**
     * Maps the products to items, sorts them with WishListItemComparator and caches them before
     * wrapping. A failure at any step is logged and rethrown after throwableToErrorMapper.
     */
    private suspend fun List<WishListItemResponseBody.Product>.toWishList(baseUrl: String): WishList = runSuspendCatching {
        getWishListItems(baseUrl)
    }.suspendMapCatching {
        it.sortedWith(WishListItemComparator())
    }.suspendMapCatching {
        // The cache is written in sorted order, so getWishListItem returns the first match in that
        // order.
        setWishListItems(it)
        WishList.WithItems(it)
    }.suspendOnFailure {
        Timber.e(it, "Could not transform $this with base URL: $baseUrl to ${WishList.WithItems::class.simpleName}")
    }.suspendGetOrElse {
        throw throwableToErrorMapper.map(it)
    }

    private suspend fun getLocalWistItemSkuList(): List<Long> = runSuspendCatching {
        // A null from getAll counts as an empty list, which makes migrateWishList return early.
        wishListDao.getAll()?.let { mapEntitiesToSkus(it) } ?: emptyList()
    }.suspendOnFailure {
        Timber.e(it, "Couldn't get a list of SKU from the current Wish List items")
    }.getOrThrowErrorPcg(throwableToErrorMapper)

    private suspend fun removeItemFromLocalWishList(sku: Long) {
        runSuspendCatching {
            skuLongToWishListItemEntityMapper.map(sku)
        }.suspendMapCatching {
            wishListDao.delete(it)
        }.suspendOnFailure {
            Timber.e(it, "Couldn't delete the item with sku $sku from the WishList!")
        }.suspendOnSuccess {
            fetchLocalWishList()
        }.getOrThrowErrorPcg(throwableToErrorMapper)
    }

    /**
     * The SKU travels as variantId text, and isItemMovedToBasket only shapes the body.
     */
    private suspend fun removeItemFromRemoteWishList(accessToken: String, sku: Long, isItemMovedToBasket: Boolean) {
        runSuspendCatching {
            isItemMovedToBasketToRemoveItemFromWishListRequestBodyMapper.map(isItemMovedToBasket)
        }.suspendMapCatching { body ->
            wishListServiceCreator().removeWishListItem(
                authToken = accessTokenFormatter.format(accessToken),
                variantId = sku.toString(),
                body = body
            )
        }.suspendMapCatching { response ->
            response.throwIfNotSuccessful()
            response
        }.suspendOnFailure {
            Timber.e(it, "Couldn't remove the item with sku $sku from the remote WishList!")
        }.suspendOnSuccess {
            fetchRemoteWishList(accessToken)
        }.getOrThrowErrorPcg(throwableToErrorMapper)
    }

    /**
     * Only variantSku is stored locally; the other fields of AddToWishListItem are not kept.
     */
    private suspend fun addItemToLocalWishList(item: AddToWishListItem) {
        runSuspendCatching {
            skuLongToWishListItemEntityMapper.map(item.variantSku)
        }.suspendMapCatching {
            wishListDao.insert(it)
        }.suspendOnSuccess {
            // Runs before the failure log and the reload. As in every suspendOnSuccess, a throw
            // here is not caught and skips the reload.
            preferencesDataSource.clearSession()
        }.suspendOnFailure {
            Timber.e(it, "Couldn't add the item with sku: ${item.variantSku} from the WishList!")
        }.suspendOnSuccess {
            fetchLocalWishList()
        }.getOrThrowErrorPcg(throwableToErrorMapper)
    }

    private suspend fun addItemToRemoteWishList(accessToken: String, item: AddToWishListItem) {
        runSuspendCatching {
            addToWishListItemToAddItemToWishListRequestBodyMapper.map(item)
        }.suspendMapCatching { body ->
            wishListServiceCreator().addWishListItem(
                authToken = accessTokenFormatter.format(accessToken),
                body = body
            )
        }.suspendMapCatching { response ->
            response.throwIfNotSuccessful()
            response
        }.suspendOnFailure {
            Timber.e(it, "Couldn't add the item with sku ${item.variantSku} to the remote WishList!")
        }.suspendOnSuccess {
            fetchRemoteWishList(accessToken)
        }.getOrThrowErrorPcg(throwableToErrorMapper)
    }

    /**
     * Reloads after clearing so localOperationStatus reflects what remains in the table.
     */
    private suspend fun clearLocalWishList() {
        runSuspendCatching {
            wishListDao.clear()
        }.suspendOnFailure {
            Timber.e(it, "Couldn't clean up the WishList!")
        }.suspendOnSuccess {
            fetchLocalWishList()
        }.getOrThrowErrorPcg(throwableToErrorMapper)
    }

    /**
     * Loading is published first, so collectors may see a change even when the reloaded list
     * equals the previous one. orEmpty turns a null from getAll into an empty Success.
     */
    private suspend fun fetchLocalWishList() {
        localOperationStatus.value = OperationResult.Loading
        val status: OperationResult<List<WishListItemEntity>> = runSuspendCatching {
            wishListDao.getAll().orEmpty()
        }.suspendMap {
            OperationResult.Success(it)
        }.suspendOnFailure {
            Timber.e(it, "Could not get local wish list")
        }.suspendGetOrElse {
            OperationResult.Error(throwableToErrorMapper.map(it))
        }
        localOperationStatus.value = status
    }

    /**
     * Public but not part of the interface, and called after migration and after remote writes.
     * Products are deduplicated by variant SKU, keeping the first: SKUs 5, 7, 5 give two products.
     */
    suspend fun fetchRemoteWishList(accessToken: String) {
        remoteOperationStatus.value = OperationResult.Loading
        val status: OperationResult<List<WishListItemResponseBody.Product>> = runSuspendCatching {
            getRemoteWishList(accessToken)
        }.suspendMapCatching { body ->
            body.items.map { it.product }.distinctBy { it.variant.sku }
        }.suspendMap {
            OperationResult.Success(it)
        }.suspendOnFailure {
            Timber.e(it, "Could not get remote wish list")
        }.suspendGetOrElse {
            OperationResult.Error(it)
        }
        remoteOperationStatus.value = status
    }

    private suspend fun getRemoteWishList(accessToken: String): WishListResponseBody {
        // Created outside runSuspendCatching, so an exception from wishListServiceCreator is not
        // logged here and propagates as thrown.
        val wishListService = wishListServiceCreator()
        return runSuspendCatching {
            wishListService.getWishList(accessTokenFormatter.format(accessToken))
        }.suspendOnFailure {
            Timber.e(it, "Couldn't get a list of SKUs from the remote Wish List items")
        }.getOrThrowErrorPcg(throwableToErrorMapper)
    }

    /**
     * Each product is paired with baseUrl and the skusOnSale list as it stands at mapping time.
     */
    private suspend fun List<WishListItemResponseBody.Product>.getWishListItems(baseUrl: String): List<WishListItem> = runSuspendCatching {
        wishListProductResponseBodyBaseUrlAndSkusOnSaleToWishListItemMapper.mapIterable(
            this.map { WishListProductResponseBodyBaseUrlAndSkusOnSaleToWishListItemMapper.WishListProductResponseBodyBaseUrlAndSkusOnSale(it, baseUrl, skusOnSale) }
        )
    }.suspendOnFailure {
        Timber.e(it, "Could not transform $this to ${WishList.WithItems::class.simpleName}")
    }.suspendGetOrElse {
        throw throwableToErrorMapper.map(it)
    }
}

// Like runCatching, but a cancellation of the calling coroutine is rethrown instead of being wrapped.
private suspend inline fun <T> runSuspendCatching(block: () -> T): Result<T> =
    try {
        // Being inline lets block call suspend functions such as DAO and service methods, since it
        // is inlined into the suspending caller.
        Result.success(block())
    } catch (e: Throwable) {
        // ensureActive throws only when the calling job is cancelled; a CancellationException
        // raised while the caller is still active is kept as an ordinary failure.
        if (e is CancellationException) coroutineContext.ensureActive()
        Result.failure(e)
    }

/**
 * Exceptions from transform are caught here, unlike in suspendMap.
 */
private suspend inline fun <T, R> Result<T>.suspendMapCatching(transform: (T) -> R): Result<R> =
    if (isSuccess) runSuspendCatching { transform(getOrThrow()) } else suspendFailure()

/**
 * transform is not wrapped, so a throw inside it escapes the chain; in this file it only builds
 * OperationResult.Success.
 */
private suspend inline fun <T, R> Result<T>.suspendMap(transform: (T) -> R): Result<R> =
    if (isSuccess) Result.success(transform(getOrThrow())) else suspendFailure()

// Passes a failure on, with a fallback exception for a failure without one.
private suspend inline fun <T, R> Result<T>.suspendFailure(): Result<R> {
    val exception = exceptionOrNull()
    // Rechecks cancellation so a stored CancellationException does not travel on as data while the
    // caller is cancelled.
    if (exception is CancellationException) coroutineContext.ensureActive()
    return Result.failure(exception ?: IllegalStateException("Current state is failure without exception!"))
}

/**
 * action is not caught, so a throw inside it leaves the chain. Otherwise the same Result is
 * returned for further steps.
 */
private suspend inline fun <T> Result<T>.suspendOnSuccess(action: (T) -> Unit): Result<T> {
    if (isSuccess) action(getOrThrow())
    return this
}

private suspend inline fun <T> Result<T>.suspendOnFailure(action: (Throwable) -> Unit): Result<T> {
    exceptionOrNull()?.let {
        if (it is CancellationException) coroutineContext.ensureActive()
        action(it)
    }
    return this
}

/**
 * Returns the value unchanged on success. The bounds R and T : R let a Success value and a wider
 * onFailure fallback share one type, as with OperationResult.Success and OperationResult.Error.
 */
private suspend inline fun <R, T : R> Result<T>.suspendGetOrElse(onFailure: (Throwable) -> R): R {
    val exception = exceptionOrNull() ?: return getOrThrow()
    // Without this check, onFailure could turn a cancellation into an OperationResult.Error value and
    // the coroutine would keep running.
    if (exception is CancellationException) coroutineContext.ensureActive()
    return onFailure(exception)
}
