/*
 * Room row for the credentials table, keyed by userName; its companion object is empty.
 */
package de.galronia.app.data.session.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "credentials")
data class CredentialsEntity(
    @PrimaryKey
    val userName: String,
    val password: String
) {
    companion object
}
