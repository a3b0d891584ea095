/*
 * Room row for the session table, keyed by customerId and storing three token strings; its
 * companion object is empty.
 */
package de.galronia.app.data.session.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "session")
data class SessionEntity(
    @PrimaryKey
    val customerId: String,
    val accessToken: String,
    val refreshToken: String,
    val crossDeviceTrackingToken: String
) {
    companion object
}
