/*
 * Turns the repository's wishlist event stream into a stream of resolved wishlist items. Loading
 * and error events pass through unchanged. A success holding only variant SKUs is resolved by
 * fetching products in parallel batches, pairing each SKU with its product and mapping the pairs
 * with on-sale data. Sold-out items are sorted last, then SKUs with no resolved item are deleted
 * and the list is written back to the repository. The private Result helpers rethrow a
 * CancellationException only when the calling coroutine itself is cancelled; any other failure is
 * carried as a Result failure.
 */
package de.galronia.app.domain.wishlist.usecase

import app.tracking.common.copyNonNullValues
import app.tallevik.TalleVik
import app.tallevik.TalleVikProvider
import de.galronia.app.domain.error.Error
import de.galronia.app.domain.product.model.Product
import de.galronia.app.domain.wishlist.model.WishList
import de.galronia.app.domain.wishlist.model.WishListItem
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.operation.OperationResult
import product.sku.ProductSkuNormalizer
import app.tracking.product2.ProductTrackingStore
import app.wishlist.repository.WishListRepository
import app.wishlist.WishListItemMapper

class GetWishListItemsFlowUseCase(
    private val wishListRepository: WishListRepository,
    private val productRepository: ProductTrackingStore,
    private val skuToBaseSkuMapper: ProductSkuNormalizer,
    private val localizedBackendConfigurationRepository: TalleVik,
    private val productVariantSkuAndSkusOnSaleToWishListItemMapper: WishListItemMapper
) : TalleVikProvider {

    override fun getTalleVik() = localizedBackendConfigurationRepository

    /**
     * Each success emission is resolved in turn inside map, so a SKU-only wishlist can suspend the
     * flow while its products are fetched.
     */
    fun execute(): Flow<OperationResult<List<WishListItem>>> {
        return wishListRepository
            .observeWishListEvents(getTalleVik().getBaseUrl())
            .map {
                when (it) {
                    is OperationResult.Error -> it
                    is OperationResult.Loading -> it
                    is OperationResult.Success -> it.data.toOperationStatus()
                }
            }
    }

    /**
     * A WithItems list is returned as it is. Any failure other than cancellation of this coroutine
     * becomes an Error result, so the flow keeps emitting instead of terminating.
     */
    private suspend fun WishList.toOperationStatus(): OperationResult<List<WishListItem>> {
        return runSuspendCatching {
            when (this) {
                is WishList.WithSkuOnly -> getWishListItems(wishList = this)
                is WishList.WithItems -> items
            }
        }.map {
            OperationResult.Success(data = it)
        }.getOrElse { ex ->
            ex.ensureActiveIfCancellation()
            OperationResult.Error(ex)
        }
    }

    private suspend fun getWishListItems(
        wishList: WishList.WithSkuOnly
    ): List<WishListItem> {
        // After mapping, distinct drops repeated SKUs so each one is requested only once.
        return runSuspendCatching {
            skuToBaseSkuMapper
                .mapValid(wishList.variantSkus, null)
                .distinct()
        }.mapSuspendCatching {
            // The later steps pair every original variant SKU, in wishlist order thanks to the
            // LinkedHashMap, with the first product that has a variant with exactly that SKU. Then
            // they map with the repository's on-sale items and sort by a Boolean, which is stable:
            // for example [soldOut A, B, soldOut C] becomes [B, A, C].
            getProducts(skuIds = it)
        }.mapSuspendCatching { productsList ->
            wishList
                .variantSkus
                .associateWithTo(LinkedHashMap<Long, Product?>()) { productVariantSku ->
                    productsList.firstOrNull { product ->
                        product
                            .variants
                            .any { variant ->
                                variant.sku == productVariantSku
                            }
                    }
                }
                .copyNonNullValues()
        }.mapSuspendCatching { productVariantSkuAndSkusOnSale ->
            productVariantSkuAndSkusOnSaleToWishListItemMapper
                .mapProducts(
                    products = productVariantSkuAndSkusOnSale,
                    skusOnSale = wishListRepository.getWishListItems()
                )
        }.mapSuspendCatching { wishListItems ->
            wishListItems.sortedBy { it.status == Product.Status.SOLD_OUT }
        }.onSuccess { wishListItems ->
            removeMissingItems(wishList = wishList, wishListItems = wishListItems)
            // This runs only when every step succeeded. Missing SKUs are deleted before the
            // resolved list is stored.
            wishListRepository.setWishListItems(wishListItems)
        }.getOrElse { ex ->
            ex.ensureActiveIfCancellation()
            // A failure at any step, except cancellation of this coroutine, is wrapped here, and
            // toOperationStatus turns it into an Error result.
            throw Error.WishList.ProductList(
                message = "Couldn't fetch the product item list for the WishList from the sku list",
                cause = ex
            )
        }
    }

    private suspend fun getProducts(
        skuIds: List<Long>
    ): List<Product> {
        return coroutineScope {
            // For example, 120 SKUs become chunks of 50, 50 and 20, fetched concurrently. If one
            // request fails, coroutineScope cancels the others and rethrows. Results are flattened
            // in chunk order.
            skuIds.chunked(50).map {
                async {
                    productRepository
                        .getProductsBySkus(getTalleVik().getBaseUrl(), it)
                }
            }.awaitAll().flatten()
        }
    }

    private suspend fun removeMissingItems(
        wishList: WishList.WithSkuOnly,
        wishListItems: List<WishListItem>
    ) {
        // This collects wishlist SKUs that produced no item. A failed delete is swallowed by
        // runSuspendCatching, so it never stops the items being stored.
        wishList
            .variantSkus
            .filter { skuId ->
                wishListItems.none { wishListItem ->
                    wishListItem.variantSku == skuId
                }
            }
            .run {
                if (this.isNotEmpty()) {
                    runSuspendCatching {
                        wishListRepository.deleteSkuList(ArrayList(this))
                    }
                }
            }
    }

    // A caught CancellationException only propagates if the calling coroutine itself was cancelled.
    private suspend fun Throwable.ensureActiveIfCancellation() {
        if (this is CancellationException) {
            coroutineContext.ensureActive()
        }
    }

    /**
     * Unlike runCatching, this does not hide cancellation of the current coroutine. Because it is
     * inline, the block may call suspend functions such as getProducts.
     */
    private suspend inline fun <T> runSuspendCatching(block: () -> T): Result<T> {
        return try {
            Result.success(block())
        } catch (ex: Throwable) {
            ex.ensureActiveIfCancellation()
            Result.failure(ex)
        }
    }

    private suspend inline fun <T, R> Result<T>.mapSuspendCatching(transform: (T) -> R): Result<R> {
        // The return inside getOrElse is a non-local return, so an earlier failure skips transform
        // and is passed on unchanged.
        val value = getOrElse { ex ->
            ex.ensureActiveIfCancellation()
            return Result.failure(ex)
        }
        return runSuspendCatching { transform(value) }
    }
}
