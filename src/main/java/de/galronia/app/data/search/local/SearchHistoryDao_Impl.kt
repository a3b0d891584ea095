/*
 * Implements SearchHistoryDao on a RoomDatabase. Two adapters are built once in init and bind
 * entity fields into prepared INSERT OR REPLACE and DELETE statements. Each suspend method runs
 * its SQL on a connection obtained through performSuspending, and observeSearchHistory wraps a
 * SELECT in a Flow that reruns whenever the SearchHistory table changes. The trim-and-insert
 * method delegates to the interface default inside performInTransactionSuspending, so
 * clearSearchHistory and insert commit together or not at all.
 */
package de.galronia.app.data.search.local

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import de.galronia.app.data.search.model.SearchHistoryEntity
import kotlinx.coroutines.flow.Flow

@Suppress(
    "CAST_NEVER_SUCCEEDS",
    "UNCHECKED_CAST",
    "RedundantVisibilityModifier",
    "UNUSED_ANONYMOUS_PARAMETER",
)
public class SearchHistoryDao_Impl(
    __db: RoomDatabase,
) : SearchHistoryDao {
    private val __db: RoomDatabase

    private val __insertAdapterOfSearchHistoryEntity: EntityInsertAdapter<SearchHistoryEntity>

    private val __deleteAdapterOfSearchHistoryEntity: EntityDeleteOrUpdateAdapter<SearchHistoryEntity>
    init {
        this.__db = __db
        this.__insertAdapterOfSearchHistoryEntity = object : EntityInsertAdapter<SearchHistoryEntity>() {
            // A row with the same key is replaced instead of failing, so saving a search whose
            // JSON is already stored only refreshes its timestamp.
            protected override fun createQuery(): String = "INSERT OR REPLACE INTO `SearchHistory` (`searchItemJson`,`timestamp`) VALUES (?,?)"

            protected override fun bind(statement: SQLiteStatement, entity: SearchHistoryEntity) {
                // Placeholders are 1-based and follow the column order in createQuery: 1 is
                // searchItemJson, 2 is timestamp.
                statement.bindText(1, entity.searchItemJson)
                statement.bindLong(2, entity.timestamp)
            }
        }
        this.__deleteAdapterOfSearchHistoryEntity = object : EntityDeleteOrUpdateAdapter<SearchHistoryEntity>() {
            // Rows are matched by searchItemJson alone, so the timestamp of the passed entity
            // plays no part in deletion.
            protected override fun createQuery(): String = "DELETE FROM `SearchHistory` WHERE `searchItemJson` = ?"

            protected override fun bind(statement: SQLiteStatement, entity: SearchHistoryEntity) {
                statement.bindText(1, entity.searchItemJson)
            }
        }
    }

    /**
     * super@ reaches the interface default, which trims first and inserts second. With 12 rows,
     * the trim keeps the 9 newest and the insert makes 10. If the new JSON matches one of those 9,
     * REPLACE keeps the count at 9.
     */
    public override suspend fun insertSearchHistoryItemAndDeleteOldestIfNeeded(historyEntity: SearchHistoryEntity): Unit = performInTransactionSuspending(__db) {
        super@SearchHistoryDao_Impl.insertSearchHistoryItemAndDeleteOldestIfNeeded(historyEntity)
    }

    public override suspend fun insert(item: SearchHistoryEntity): Unit = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfSearchHistoryEntity.insert(_connection, item)
    }

    public override suspend fun deleteSearchHistoryItem(item: SearchHistoryEntity): Unit = performSuspending(__db, false, true) { _connection ->
        __deleteAdapterOfSearchHistoryEntity.handle(_connection, item)
    }

    public override suspend fun deleteAllSearchHistory(): Unit = performSuspending(__db, false, true) { _connection ->
        val _sql: String = "DELETE FROM searchHistory"
        // A single step executes the DELETE, and use closes the statement even if step throws.
        _connection.prepare(_sql).use { _stmt ->
            _stmt.step()
        }
    }

    /**
     * Keeps the 9 rows with the newest timestamps. With 9 or fewer rows, the subquery covers them
     * all and nothing is deleted.
     */
    public override suspend fun clearSearchHistory(): Unit = performSuspending(__db, false, true) { _connection ->
        val _sql: String = """
            DELETE FROM searchHistory
                    WHERE searchItemJson NOT IN (
                        SELECT searchItemJson FROM searchHistory
                        ORDER BY timestamp DESC
                        LIMIT 9
                    )
        """.trimIndent()
        _connection.prepare(_sql).use { _stmt ->
            _stmt.step()
        }
    }

    public override fun observeSearchHistory(): Flow<List<SearchHistoryEntity>> {
        val _sql: String = "SELECT * FROM searchHistory ORDER BY timestamp DESC"
        // Naming SearchHistory lets Room's invalidation tracking re-run the block and emit a fresh
        // list after each write to that table.
        return createFlow(__db, false, arrayOf("SearchHistory")) { _connection ->
            _connection.prepare(_sql).use { _stmt ->
                val _columnIndexOfSearchItemJson: Int = getColumnIndexOrThrow(_stmt, "searchItemJson")
                val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
                val _result: MutableList<SearchHistoryEntity> = mutableListOf()
                // Each step moves to the next row, so an empty table yields an empty list rather
                // than null.
                while (_stmt.step()) {
                    val _item: SearchHistoryEntity
                    val _tmpSearchItemJson: String
                    _tmpSearchItemJson = _stmt.getText(_columnIndexOfSearchItemJson)
                    val _tmpTimestamp: Long
                    _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
                    _item = SearchHistoryEntity(_tmpSearchItemJson,_tmpTimestamp)
                    _result.add(_item)
                }
                _result
            }
        }
    }
}
