/*
 * Implements SearchResultQueryDao against a RoomDatabase. Inserts go through a prepared INSERT OR
 * REPLACE adapter, and reads map the first row of the table back to an entity. The save method
 * runs the interface's default clear-then-insert body inside a transaction. The read and delete
 * methods each prepare their own statement and close it in finally.
 */
package de.galronia.app.data.search.model

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

class SearchResultQueryDao_Impl(
    __db: RoomDatabase
) : SearchResultQueryDao {
    private val __db: RoomDatabase

    private val __insertionAdapterOfSearchResultQueryEntity: EntityInsertAdapter<SearchResultQueryEntity>

    init {
        this.__db = __db
        this.__insertionAdapterOfSearchResultQueryEntity = object :
            EntityInsertAdapter<SearchResultQueryEntity>() {
            public override fun createQuery(): String {
                // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a new rowid; for
                // example, id 0 inserts a fresh row, while id 5 replaces row 5.
                val _query: String =
                    "INSERT OR REPLACE INTO `SearchResultQuery` (`searchResultQuery`,`id`) VALUES (?,nullif(?, 0))"
                return _query
            }

            public override fun bind(statement: SQLiteStatement, entity: SearchResultQueryEntity) {
                // The column is nullable, so a null query is bound as SQL NULL instead of text.
                if (entity.searchResultQuery == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindText(1, entity.searchResultQuery)
                }
                // This value feeds the nullif in the statement, so 0 here means "generate an id".
                statement.bindInt(2, entity.id)
            }
        }
    }

    /**
     * Calls the interface's default body inside one transaction, so its delete and insert commit
     * or roll back together.
     */
    public override suspend fun saveSearchResultQueryEntity(searchResultQuery: SearchResultQueryEntity): Unit = performInTransactionSuspending(__db) {
        super@SearchResultQueryDao_Impl.saveSearchResultQueryEntity(searchResultQuery)
    }

    public override suspend fun getSearchResultQuery(): SearchResultQueryEntity? {
        val _supportSql: String = "SELECT * FROM SearchResultQuery LIMIT 1"
        // The flags mark this as a read-only access outside a transaction.
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_supportSql)
            try {
                // Column indices are looked up by name and throw if a column is absent, so the
                // column order from SELECT * does not matter.
                val _cursorIndexOfSearchResultQuery: Int = getColumnIndexOrThrow(_stmt, "searchResultQuery")
                val _cursorIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _result: SearchResultQueryEntity?
                if (_stmt.step()) {
                    val _tmpSearchResultQuery: String?
                    if (_stmt.isNull(_cursorIndexOfSearchResultQuery)) {
                        _tmpSearchResultQuery = null
                    } else {
                        _tmpSearchResultQuery = _stmt.getText(_cursorIndexOfSearchResultQuery)
                    }
                    val _tmpId: Int
                    // The id is read as a long and narrowed to Int to match the entity field.
                    _tmpId = _stmt.getLong(_cursorIndexOfId).toInt()
                    _result = SearchResultQueryEntity(
                            searchResultQuery = _tmpSearchResultQuery,
                            id = _tmpId
                    )} else {
                    _result = null
                }
                _result
            } finally {
                // Closing in finally releases the statement even if mapping the row throws.
                _stmt.close()
            }
        }
    }

    public override suspend fun insertSearchResultQuery(searchResultQuery: SearchResultQueryEntity) {
        // The flags mark this as a write that runs inside a transaction.
        performSuspending(__db, false, true) { _connection ->
            __insertionAdapterOfSearchResultQueryEntity.insert(_connection, searchResultQuery)
        }
    }

    public override suspend fun clearSearchResultQueries() {
        val _supportSql: String = "DELETE FROM SearchResultQuery"
        performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_supportSql)
            try {
                // A single step runs the DELETE, which returns no rows.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    public companion object {
        /** Type converters this DAO's queries use: none. */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
