/*
 * Room row for one search history entry, keyed by its JSON text; the one-argument constructor
 * stamps the current epoch time in milliseconds.
 */
package de.galronia.app.data.search.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "SearchHistory")
data class SearchHistoryEntity(
    @PrimaryKey val searchItemJson: String,
    val timestamp: Long
) {
    constructor(searchItemJson: String) : this(searchItemJson, System.currentTimeMillis())

    companion object
}
