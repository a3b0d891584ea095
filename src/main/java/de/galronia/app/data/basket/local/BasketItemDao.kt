/*
 * Declares Room access to the BasketItem table. replaceBasketItems clears the table and then
 * inserts the list in one transaction, so a failed insert leaves the old items in place.
 */
package de.galronia.app.data.basket.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import app.basket.BasketItemEntity

@Dao
interface BasketItemDao {

    @Transaction
    suspend fun replaceBasketItems(items: List<BasketItemEntity>) {
        clear()
        insert(items)
    }

    @Insert
    suspend fun insert(items: List<BasketItemEntity>)

    /**
     * Matches on the sku column, not on id; returns null when no row matches.
     */
    @Query("SELECT * FROM BasketItem where sku = :id")
    suspend fun getBasketItem(id: Long): BasketItemEntity?

    @Query("DELETE FROM BasketItem")
    suspend fun clear()
}
