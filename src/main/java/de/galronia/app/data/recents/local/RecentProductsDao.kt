/*
 * Room DAO for RecentProducts. Inserts replace on conflict, deletes match by sku, and base SKUs
 * are observed ordered by timestamp, newest first.
 */
package de.galronia.app.data.recents.local

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import de.galronia.app.data.recents.model.RecentProductEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface RecentProductsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertRecentProduct(recentProductEntity: RecentProductEntity)

    /**
     * Trimming runs before the insert, and both run in one transaction. With 50 rows, the newest
     * 47 stay and the new row makes 48.
     */
    @Transaction
    suspend fun insertRecentProductAndDeleteOldestIfNeeded(recentProductEntity: RecentProductEntity) {
        // Only the oldest beyond the 48 shown (the use case's cap) go, not every earlier product.
        deleteOldestRecentProducts(keep = 47)
        insertRecentProduct(recentProductEntity)
    }

    @Delete
    suspend fun deleteRecentProducts(recentProductEntities: List<RecentProductEntity>)

    @Query("select sku from RecentProducts order by timestamp desc")
    fun observeRecentProductBaseSkus(): Flow<List<Long>>

    @Query("delete from RecentProducts")
    suspend fun clearRecentProducts()

    /**
     * keep is the LIMIT. With keep or fewer rows, nothing is deleted.
     */
    @Query("delete from RecentProducts where sku not in (select sku from RecentProducts order by timestamp desc limit :keep)")
    suspend fun deleteOldestRecentProducts(keep: Int)
}
