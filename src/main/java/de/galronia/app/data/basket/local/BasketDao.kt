/*
 * Declares Room access to the Basket table. updateBasket clears the table and then inserts, so at
 * most one basket row remains afterwards.
 */
package de.galronia.app.data.basket.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.basket.BasketUpdate

@Dao
interface BasketDao {

    @Transaction
    suspend fun updateBasket(basket: BasketUpdate) {
        clear()
        insert(basket)
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(basket: BasketUpdate)

    /**
     * WHERE 1 is always true, so this returns the basketId of whichever row comes first, or null
     * when the table is empty.
     */
    @Query("SELECT basketId FROM Basket WHERE 1 LIMIT 1")
    suspend fun getBasketId(): String?

    @Query("DELETE FROM Basket")
    suspend fun clear()
}
