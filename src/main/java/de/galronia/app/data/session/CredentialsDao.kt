/*
 * Room data access for the credentials table, which is kept to at most one row: saveCredentials
 * deletes every row and then inserts the new one inside a single transaction, so a failure rolls
 * back both steps.
 */
package de.galronia.app.data.session

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import de.galronia.app.data.session.model.CredentialsEntity

@Dao
interface CredentialsDao {
    @Insert
    suspend fun insertCredentials(entity: CredentialsEntity)

    @Query("DELETE FROM credentials")
    suspend fun deleteCredentials()

    /**
     * Returns null when the table is empty.
     */
    @Query("SELECT * FROM credentials")
    suspend fun getCredentials(): CredentialsEntity?

    @Transaction
    suspend fun saveCredentials(credentials: CredentialsEntity) {
        deleteCredentials()
        insertCredentials(credentials)
    }
}
