/*
 * Records that a sales driver name was picked and returns the top stored names. A lookup chooses
 * between inserting a new row with count 1 and touching the existing one. The triplet method then
 * reads the names back. Any failure other than cancellation is logged and becomes an empty list.
 */
package de.galronia.app.data.interests.salesdriver

import sales.driver.interest.SalesDriverInterestEntity
import logging.Logger2
import kotlin.coroutines.cancellation.CancellationException

interface SalesDriverInterestDao {
    suspend fun findByName(name: String): SalesDriverInterestEntity?

    suspend fun insert(interest: SalesDriverInterestEntity)

    suspend fun touch(name: String, updatedAt: Long)

    suspend fun getAllNames(): List<String>

    /**
     * Records the name, then returns every stored name; any failure but cancellation is logged
     * and gives an empty list rather than an exception.
     */
    suspend fun updateSalesDriverInterestTriplet(salesDriverName: String): List<String> =
        runCatching {
            // The upsert runs before the read so that the name just recorded already counts in the
            // returned ranking.
            this.upsert(salesDriverName = salesDriverName)
            this.getAllNames()
        }.mapCatching {
            it.orEmpty()
        }.onFailure {
            // Rethrowing cancellation keeps the coroutine cancellable instead of turning it into a
            // logged empty result.
            if (it is CancellationException) throw it
            Logger2.errorLogger("Couldn't track favorite sales driver $salesDriverName")
        }.getOrDefault(emptyList())

    suspend fun upsert(salesDriverName: String) {
        val existing = this.findByName(salesDriverName)
        // A new row stores the current epoch milliseconds as a decimal string, while touch
        // receives them as a Long.
        if (existing == null) {
            this.insert(
                SalesDriverInterestEntity(
                    id = null,
                    name = salesDriverName,
                    count = 1,
                    updatedAt = "${System.currentTimeMillis()}"
                )
            )
        } else {
            this.touch(salesDriverName, System.currentTimeMillis())
        }
    }
}
