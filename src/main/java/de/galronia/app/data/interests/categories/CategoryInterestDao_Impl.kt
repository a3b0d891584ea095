/*
 * Room-style implementation of the DAO. Each query prepares one statement on a connection from
 * performSuspending, binds its parameters by 1-based index, steps through the result and closes
 * the statement in finally, so an error does not leak it. Reads pass the read-only flag, and
 * writes ask for a transaction. Inserts go through the nested adapter. The tracking call wraps the
 * interface's default logic in one transaction.
 */
package de.galronia.app.data.interests.categories

import androidx.sqlite.SQLiteStatement
import androidx.room.util.performSuspending
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performInTransactionSuspending
import app.category.data.CategoryInterestEntity
import androidx.room.util.getColumnIndexOrThrow

@Suppress("UNCHECKED_CAST")
class CategoryInterestDao_Impl(val database: RoomDatabase) : CategoryInterestDao {
    val insertionAdapter: EntityInsertAdapter<CategoryInterestEntity>

    init {
        insertionAdapter = CategoryInterestInsertionAdapter()
    }

    override suspend fun updateUpdatedAt(name: String, updatedAt: Long): Unit =
        performSuspending(database, false, true) { connection ->
            val _stmt = connection.prepare("UPDATE CategoryInterest SET count = count + 1, updatedAt = ? WHERE name = ?")
            try {
                // Indices follow the placeholder order: 1 is the new timestamp and 2 is the name.
                _stmt.bindLong(1, updatedAt)
                _stmt.bindText(2, name)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }

    override suspend fun getFavoriteNames(): List<String> =
        performSuspending(database, true, false) { connection ->
            val _stmt = connection.prepare("SELECT name from CategoryInterest ORDER BY count DESC, updatedAt DESC LIMIT 3")
            try {
                val _names = ArrayList<String>()
                while (_stmt.step()) _names.add(_stmt.getText(0))
                _names
            } finally {
                _stmt.close()
            }
        }

    override suspend fun insert(categoryInterest: CategoryInterestEntity): Unit = performSuspending(database, false, true) { connection ->
        insertionAdapter.insert(connection, categoryInterest)
    }

    override suspend fun findByName(name: String): CategoryInterestEntity? =
        performSuspending(database, true, false) { connection ->
            val _stmt = connection.prepare("SELECT * FROM CategoryInterest WHERE name = ? LIMIT 1")
            try {
                _stmt.bindText(1, name)
                // step returns false when no row matches, which yields null. upsert reads that
                // null as the signal to insert.
                if (_stmt.step()) {
                    // Columns are looked up by name in the SELECT * result, so their table order
                    // does not matter. A missing column throws.
                    val _idIndex = getColumnIndexOrThrow(_stmt, "id")
                    CategoryInterestEntity(
                        if (_stmt.isNull(_idIndex)) null else _stmt.getLong(_idIndex).toInt(),
                        _stmt.getText(getColumnIndexOrThrow(_stmt, "name")),
                        _stmt.getLong(getColumnIndexOrThrow(_stmt, "count")).toInt(),
                        _stmt.getText(getColumnIndexOrThrow(_stmt, "updatedAt")),
                    )
                } else {
                    null
                }
            } finally {
                _stmt.close()
            }
        }

    /**
     * Runs the interface's default body in one transaction on the same database, so the lookup, write
     * and favourites read share one call.
     */
    override suspend fun updateCategoryInterestTriplet(categoryInterest: String): List<String> = performInTransactionSuspending(database) {
        super@CategoryInterestDao_Impl.updateCategoryInterestTriplet(categoryInterest)
    }

    class CategoryInterestInsertionAdapter : EntityInsertAdapter<CategoryInterestEntity>() {
        /**
         * OR ABORT makes a constraint violation fail the statement. On the tracking path, that
         * failure ends in an empty favourites list.
         */
        override fun createQuery(): String =
            "INSERT OR ABORT INTO `CategoryInterest` (`id`,`name`,`count`,`updatedAt`) VALUES (?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: CategoryInterestEntity) {
            val id = entity.id
            // A null id is bound as SQL NULL rather than as 0.
            if (id == null) {
                statement.bindNull(1)
            } else {
                statement.bindLong(1, id.toLong())
            }
            statement.bindText(2, entity.name)
            statement.bindLong(3, entity.count.toLong())
            statement.bindText(4, entity.updatedAt)
        }
    }
}
