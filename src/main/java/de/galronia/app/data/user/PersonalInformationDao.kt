/*
 * Declares Room access to a PersonalInformation table treated as one record: read once or
 * observed, cleared, inserted, or replaced by clearing then inserting.
 */
package de.galronia.app.data.user

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import app.personalinfo.PersonalInformationEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface PersonalInformationDao {
    @Query("SELECT * FROM PersonalInformation LIMIT 1")
    suspend fun getPersonalInformation(): PersonalInformationEntity?

    @Query("SELECT * FROM PersonalInformation LIMIT 1")
    fun observePersonalInformation(): Flow<PersonalInformationEntity?>

    @Query("DELETE FROM PersonalInformation")
    suspend fun deleteAllPersonalDetails()

    @Insert
    suspend fun updatePersonalDetails(personalInformationEntity: PersonalInformationEntity)

    /**
     * Delete runs before insert inside one transaction, so a failed insert rolls back the delete
     * and the old row remains.
     */
    @Transaction
    suspend fun createPersonalDetails(personalInformationEntity: PersonalInformationEntity) {
        deleteAllPersonalDetails()
        updatePersonalDetails(personalInformationEntity)
    }
}
