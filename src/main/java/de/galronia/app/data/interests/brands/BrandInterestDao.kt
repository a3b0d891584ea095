/*
 * Stores brand interests in Room and returns the three most recently updated brand names.
 * updateBrandInterestTriplet runs upsert and then the top-three read in one transaction. upsert
 * looks for an existing row and either inserts a first entry with count 1 or increments the count
 * and refreshes updatedAt.
 */
package de.galronia.app.data.interests.brands

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import app.cache.interest.BrandInterestEntity
import logging.Logger2
import kotlin.coroutines.cancellation.CancellationException

@Dao
interface BrandInterestDao {
    @Insert
    suspend fun insert(entity: BrandInterestEntity)

    @Query("UPDATE BrandInterest SET count = count + 1, updatedAt = :updatedAt WHERE name = :brandName")
    suspend fun updateTimestamp(brandName: String, updatedAt: Long)

    suspend fun upsert(brandName: String) {
        val existing = findBrandInterest(brandName)
        if (existing == null) {
            insert(
                BrandInterestEntity(
                    id = null,
                    name = brandName,
                    count = 1,
                    updatedAt = System.currentTimeMillis().toString()
                )
            )
        } else {
            updateTimestamp(brandName, System.currentTimeMillis())
        }
    }

    /**
     * Ranks by most recent update, not by count, so a brand with many hits drops out once three
     * other brands are touched after it.
     */
    @Query("SELECT name FROM BrandInterest ORDER BY updatedAt DESC LIMIT 3")
    suspend fun getTopBrandNames(): List<String>

    @Query("SELECT * FROM BrandInterest WHERE name = :brandName LIMIT 1")
    suspend fun findBrandInterest(brandName: String): BrandInterestEntity?

    @Transaction
    suspend fun updateBrandInterestTriplet(brandName: String): List<String> {
        // Exceptions other than cancellation are caught inside the transaction, so it still
        // commits, and a successful upsert stays even if reading the names fails.
        val result = runCatching {
            upsert(brandName)
            getTopBrandNames()
        }
        // Cancellation is rethrown so the coroutine still stops. All other failures are only
        // logged.
        result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
        if (result.isFailure) {
            Logger2.log("Couldn't track favorite brand $brandName")
        }

        // Any non-cancellation failure yields an empty list instead of an exception, even when the
        // upsert itself succeeded.
        return result.getOrNull() ?: emptyList()
    }
}
