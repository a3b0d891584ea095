/*
 * Room row for the Cohort table, keyed by a string id.
 */
package de.galronia.app.data.cohort.local.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "Cohort")
data class CohortEntity(
    @PrimaryKey val id: String,
    val alias: String
) {
    companion object
}
