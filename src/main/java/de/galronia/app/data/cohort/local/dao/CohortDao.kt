/*
 * Declares Room access to the Cohort table: a lookup by id, a bulk insert that aborts on conflict,
 * a delete of every row, and a transactional replace built from the last two.
 */
package de.galronia.app.data.cohort.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import de.galronia.app.data.cohort.local.model.CohortEntity

@Dao
interface CohortDao {
    @Query("SELECT * FROM Cohort WHERE id = :id LIMIT 1")
    suspend fun findById(id: String): CohortEntity?

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertAll(entities: List<CohortEntity>)

    @Transaction
    suspend fun replaceAll(entities: List<CohortEntity>) {
        // Deleting first means re-inserting ids already stored cannot hit the ABORT conflict; an
        // empty list leaves the table empty.
        deleteAll()
        insertAll(entities)
    }

    @Query("DELETE FROM Cohort")
    suspend fun deleteAll()
}
