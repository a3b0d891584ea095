package app.wishlist.repository

import app.operation.OperationResult
import de.galronia.app.domain.wishlist.model.AddToWishListItem
import de.galronia.app.domain.wishlist.model.WishList
import de.galronia.app.domain.wishlist.model.WishListItem
import kotlinx.coroutines.flow.Flow

/**
 * The wish list: held locally for guests and on the shop backend for signed-in customers (a null
 * access token means the local list).
 */
interface WishListRepository {
    suspend fun addToWishList(accessToken: String?, item: AddToWishListItem)
    suspend fun addItemsToWishList(skus: List<Long>)
    suspend fun deleteSkuList(skus: ArrayList<Long>)
    /** The SKUs on sale. */
    fun getWishListItems(): ArrayList<Long>
    fun observeWishListItem(sku: Long, accessToken: String?): Flow<Boolean>
    fun observeWishListEvents(baseUrl: String): Flow<OperationResult<WishList>>
    fun removeWishListItemIds(skusOnSale: List<Long>)
    fun setSynchronized(isSynchronized: Boolean)
    fun setWishListItems(wishListItemList: List<WishListItem>)
    suspend fun clearWishList()
    fun isSynchronized(): Boolean
    suspend fun fetchWishListItem(accessToken: String?)
    suspend fun migrateWishList(accessToken: String)
    fun isWishListEmpty(): Boolean
    suspend fun updateWishListItem(accessToken: String?, sku: Long, isItemMovedToBasket: Boolean)
    /** Whether the local wish list was migrated to the customer's account. */
    fun getIsWishListMigratedFlow(): Flow<Boolean>
    fun isLoading(): Boolean
    fun getWishListItem(sku: Long): WishListItem?
    fun setLoading(isLoading: Boolean)
    fun clearCache()
    /** The number of items on the wish list. */
    fun getWishListCountFlow(): Flow<Int>
}
