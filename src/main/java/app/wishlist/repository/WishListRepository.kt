package app.wishlist.repository

import app.di.factories.Flow4
import de.galronia.app.domain.wishlist.model.AddToWishListItem
import de.galronia.app.domain.wishlist.model.WishListItem
import de.galronia.app.zenvivel.common.follow.viewmodel.FilteringFlow
import kotlinx.coroutines.flow.Flow

interface WishListRepository {

    fun getWishListItems(): ArrayList<WishListItem>

    fun getWishListItem(productId: Long) : WishListItem?

    fun setWishListItems(items: List<WishListItem>)

    fun isWishListEmpty(): Boolean

    fun isSynchronized(): Boolean

    fun setSynchronized(sync: Boolean)

    fun isLoading(): Boolean

    fun setLoading(loading: Boolean)

    fun clearCache()

    fun removeWishListItemIds(ids: List<Long>)

    /**
     * May return null, unlike getWishListItems, whose return type is a non-null list.
     */
    suspend fun loadWishList(): ArrayList<WishListItem>?

    suspend fun fetchWishListItem(sku: String): List<WishListItem>?

    suspend fun syncWishList(items: List<WishListItem>): Boolean

    suspend fun saveWishList(items: ArrayList<WishListItem>): Boolean

    /**
     * sku is nullable here, as in addToWishList and removeFromWishList, while fetchWishListItem
     * and observeWishListEvents require one.
     */
    suspend fun updateWishListItem(sku: String?, productId: Long, isAddToWishList: Boolean): Boolean

    suspend fun addToWishList(sku: String?, wishListItem: AddToWishListItem)

    suspend fun removeFromWishList(sku: String?): Boolean

    fun getFollowViewModel(): FilteringFlow

    fun observeWishListEvents(sku: String): Flow<*>

    fun observeWishListChanges(): Flow4<Boolean>

    fun observeWishListItem(productId: Long, sku: String?): Flow4<WishListItem?>
}
