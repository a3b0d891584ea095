/*
 * Room table row counting how often a named brand was seen, with its last update time.
 */
package app.cache.interest

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
	tableName = "BrandInterest",
)
data class BrandInterestEntity(
	@PrimaryKey(autoGenerate = true)
	val id: Int?,
	val name: String,
	val count: Int,
	val updatedAt: String,
)
