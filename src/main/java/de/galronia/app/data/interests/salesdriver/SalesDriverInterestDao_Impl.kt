/*
 * Room implementation of the interest DAO. Each query goes through performSuspending on the held
 * database, with reads flagged read-only and writes flagged to run in a transaction. The triplet
 * method wraps the interface default in a single transaction, so the lookup, the insert or touch,
 * and the name read all run together. Every prepared statement is closed in a finally block, even
 * when reading throws.
 */
package de.galronia.app.data.interests.salesdriver

import androidx.room.RoomDatabase
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.room.EntityInsertAdapter
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteStatement
import sales.driver.interest.IncrementSalesDriverInterestAction
import sales.driver.interest.SalesDriverInterestEntity

class SalesDriverInterestDao_Impl(
    __db: RoomDatabase,
) : SalesDriverInterestDao {
    val __db: RoomDatabase

    val __insertAdapterOfSalesDriverInterestEntity: EntityInsertAdapter<SalesDriverInterestEntity>
    init {
        this.__db = __db
        // A single insert adapter is built here and reused for every insert call.
        this.__insertAdapterOfSalesDriverInterestEntity = SalesDriverInterestEntityInsertAdapter()
    }

    public override suspend fun findByName(name: String): SalesDriverInterestEntity? {
        return performSuspending(this.__db, true, false) { _connection ->
            val _stmt = _connection.prepare("SELECT * FROM SalesDriverInterest WHERE name = ? LIMIT 1")
            try {
                _stmt.bindText(1, name)
                if (_stmt.step()) {
                    // Columns are found by name because the query selects *, so no column order is
                    // assumed. A NULL id maps to a null Int, and no row gives null.
                    val _idIndex = getColumnIndexOrThrow(_stmt, "id")
                    SalesDriverInterestEntity(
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
    }

    public override suspend fun insert(interest: SalesDriverInterestEntity) {
        performSuspending(this.__db, false, true) { _connection ->
            __insertAdapterOfSalesDriverInterestEntity.insert(_connection, interest)
        }
    }

    public override suspend fun touch(
        name: String,
        updatedAt: Long,
    ): Unit {
        // The name and the time go into an action object that performSuspending runs as a write.
        val _cmd = IncrementSalesDriverInterestAction(updatedAt, name)
        performSuspending(this.__db, false, true, _cmd)
    }

    public override suspend fun getAllNames(): List<String> {
        // The query returns at most three names, ordered by count descending with ties broken by
        // the later updatedAt. For example, counts 5, 2, 2, 1 give the first three. Because
        // updatedAt is text, the tie-break compares strings.
        return performSuspending(this.__db, true, false) { _connection ->
            val _stmt = _connection.prepare("SELECT name from SalesDriverInterest ORDER BY count DESC, updatedAt DESC LIMIT 3")
            try {
                val _names = ArrayList<String>()
                while (_stmt.step()) _names.add(_stmt.getText(0))
                _names
            } finally {
                _stmt.close()
            }
        }
    }

    // Runs the interface's default implementation inside a database transaction.
    public override suspend fun updateSalesDriverInterestTriplet(salesDriverName: String): List<String>  = performInTransactionSuspending(__db){ super.updateSalesDriverInterestTriplet(salesDriverName) }

    class SalesDriverInterestEntityInsertAdapter : EntityInsertAdapter<SalesDriverInterestEntity>() {
        /**
         * With OR ABORT, a constraint violation aborts the statement and raises an error instead
         * of replacing the row.
         */
        override fun createQuery(): String = "INSERT OR ABORT INTO `SalesDriverInterest` (`id`,`name`,`count`,`updatedAt`) VALUES (?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: SalesDriverInterestEntity) {
            val _tmpId: Int? = entity.id
            // Parameters 1 to 4 follow the column order in createQuery, and a null id is bound as
            // SQL NULL.
            if (_tmpId == null) {
                statement.bindNull(1)
            } else {
                statement.bindLong(1, _tmpId.toLong())
            }
            statement.bindText(2, entity.name)
            statement.bindLong(3, entity.count.toLong())
            statement.bindText(4, entity.updatedAt)
        }
    }
}
