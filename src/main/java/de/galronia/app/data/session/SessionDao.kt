/*
 * Room data access for the stored session, read once or observed as a Flow. updateSession replaces
 * it by deleting and then inserting inside one transaction.
 */
package de.galronia.app.data.session

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import de.galronia.app.data.session.model.SessionEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface SessionDao {
    @Insert
    suspend fun insertSession(entity: SessionEntity)

    @Query("DELETE FROM session")
    suspend fun deleteSession()

    @Query("SELECT * FROM session")
    suspend fun getSession(): SessionEntity?

    @Query("SELECT * FROM session")
    fun observeSession(): Flow<SessionEntity?>

    @Transaction
    suspend fun updateSession(sessionEntity: SessionEntity) {
        // Deleting first lets the plain insert succeed for a repeated customerId and leaves only
        // the new row.
        deleteSession()

        insertSession(sessionEntity)
    }
}
