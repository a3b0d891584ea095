/*
 * Keeps per-category interest records and reports favourite category names, building two
 * operations on top of four storage primitives. The upsert looks a name up and then either inserts
 * a new row or calls updateUpdatedAt on the existing one. The tracking call runs that upsert and
 * then reads the favourites, so every tracked name is stored before the list is read.
 */
package de.galronia.app.data.interests.categories

import app.category.data.CategoryInterestEntity
import logging.Logger2
import kotlin.coroutines.cancellation.CancellationException

interface CategoryInterestDao {

    suspend fun updateUpdatedAt(name: String, updatedAt: Long)

    suspend fun getFavoriteNames(): List<String>

    suspend fun insert(categoryInterest: CategoryInterestEntity)

    suspend fun findByName(name: String): CategoryInterestEntity?


    suspend fun upsert(categoryInterest: String) {
        // A null lookup means this name has no row yet. The new row starts at count 1 and carries
        // the current time as text. An existing row is handed to updateUpdatedAt instead.
        val categoryInterestEntity = findByName(categoryInterest)
        if (categoryInterestEntity == null) {
            // create
            insert(
                CategoryInterestEntity(
                    id = null,
                    name = categoryInterest,
                    count = 1,
                    updatedAt = System.currentTimeMillis().toString()
                )
            )
        } else {
            // update
            updateUpdatedAt(categoryInterest, System.currentTimeMillis())
        }
    }


    // Records the category and returns the favourite names; an empty list if anything fails,
    // while cancellation is passed on to the caller.
    suspend fun updateCategoryInterestTriplet(categoryInterest: String): List<String> = runCatching {
        upsert(categoryInterest)
        getFavoriteNames()
    }.onFailure {
        if (it is CancellationException) throw it
        Logger2.log("Couldn't track favorite categories $categoryInterest")
    }.getOrDefault(listOf())
}
