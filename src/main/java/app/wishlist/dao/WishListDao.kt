/*
 * Declares the wish list storage operations: suspend calls for one-shot reads and writes, plus a
 * Flow that watches one sku.
 */
package app.wishlist.dao

import de.galronia.app.data.wishlist.local.model.WishListItemEntity

import kotlinx.coroutines.flow.Flow

interface WishListDao {

    suspend fun getAll(): List<WishListItemEntity>

    fun observeBySku(sku: String): Flow<WishListItemEntity?>

    suspend fun insert(wishListItemEntity: WishListItemEntity)

    suspend fun insertAll(wishListItemEntities: List<WishListItemEntity>)

    suspend fun delete(wishListItemEntity: WishListItemEntity)

    suspend fun deleteAll(entities: List<WishListItemEntity>)

    suspend fun clear()
}
