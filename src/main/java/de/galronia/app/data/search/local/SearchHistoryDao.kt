package de.galronia.app.data.search.local

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import de.galronia.app.data.search.model.SearchHistoryEntity
import kotlinx.coroutines.flow.Flow

/**
 * Data Access Object (DAO) for managing search history entries in the [SearchHistoryEntity] table.
 *
 * Provides methods to observe, insert, delete, and clear search history items.
 */
@Dao
interface SearchHistoryDao {

    /**
     * Observes all entries in the search history table, ordered by timestamp (descending).
     * This operation is observed via a [Flow] and will re-emit whenever the database changes.
     *
     * @return A [Flow] emitting the list of all search history items.
     */
    @Query("SELECT * FROM searchHistory ORDER BY timestamp DESC")
    fun observeSearchHistory(): Flow<List<SearchHistoryEntity>>

    /**
     * Inserts a search history item into the database.
     *
     * The [OnConflictStrategy.REPLACE] strategy means that if an item with the same primary key
     * already exists, the new item will replace the old one.
     *
     * @param item The search history item to insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: SearchHistoryEntity)

    /**
     * Deletes a search history item from the database.
     *
     * @param item The search history item to delete.
     */
    @Delete
    suspend fun deleteSearchHistoryItem(item: SearchHistoryEntity)

    /**
     * Deletes all entries from the search history table.
     */
    @Query("DELETE FROM searchHistory")
    suspend fun deleteAllSearchHistory()

    /**
     * Trims the search history to its most recent entries via [clearSearchHistory]
     * and then inserts [historyEntity], all in one transaction.
     */
    @Transaction
    suspend fun insertSearchHistoryItemAndDeleteOldestIfNeeded(historyEntity: SearchHistoryEntity) {
        // Trimming runs before the insert, so at most ten rows remain: the nine newest plus the
        // new item, or nine if the new item's key matches a kept row.
        clearSearchHistory()
        insert(historyEntity)
    }

    /**
     * Deletes all entries except the most recent ones.
     */
    @Query(
        """
        DELETE FROM searchHistory
        WHERE searchItemJson NOT IN (
            SELECT searchItemJson FROM searchHistory
            ORDER BY timestamp DESC
            LIMIT 9
        )
    """
    )
    /**
     * Rows are matched by searchItemJson. Rows sharing a timestamp at the nine-row cutoff are kept
     * or dropped in no defined order. Nine or fewer rows means nothing is deleted.
     */
    suspend fun clearSearchHistory()
}
