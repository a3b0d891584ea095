/*
 * Room DAO for the single saved search-result query, whose default save method replaces whatever
 * row is stored.
 */
package de.galronia.app.data.search.model

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

@Dao
interface SearchResultQueryDao {
    /**
     * Clearing and then inserting inside one transaction leaves only the row just saved, and both
     * steps commit or roll back together.
     */
    @Transaction
    suspend fun saveSearchResultQueryEntity(searchResultQuery: SearchResultQueryEntity) {
        clearSearchResultQueries()
        insertSearchResultQuery(searchResultQuery)
    }

    /**
     * Returns the one stored row, or null when the table is empty.
     */
    @Query("SELECT * FROM SearchResultQuery LIMIT 1")
    suspend fun getSearchResultQuery(): SearchResultQueryEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSearchResultQuery(searchResultQuery: SearchResultQueryEntity)

    @Query("DELETE FROM SearchResultQuery")
    suspend fun clearSearchResultQueries()
}
