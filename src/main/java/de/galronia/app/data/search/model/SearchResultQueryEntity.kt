package de.galronia.app.data.search.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "SearchResultQuery")
data class SearchResultQueryEntity(val searchResultQuery: String?, @PrimaryKey(autoGenerate = true) val id: Int) {
    companion object
}
