/*
 * Stores and reads the app session (a customer id and three tokens) in the Session table of a
 * RoomDatabase. Inserts use a prepared INSERT OR REPLACE adapter. getSession reads once, while
 * observeSession returns a Flow that reruns the same SELECT whenever Room reports a change to the
 * Session table. updateSession runs the interface's default body in a transaction, and
 * deleteSession clears the table. Both read paths repeat the same row mapping, so a column change
 * must be applied to both.
 */
package de.galronia.app.data.session

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import de.galronia.app.data.session.model.SessionEntity
import kotlinx.coroutines.flow.Flow

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST"])
class SessionDao_Impl(
    __db: RoomDatabase
) : SessionDao {
    private val __db: RoomDatabase

    private val __insertionAdapterOfSessionEntity: EntityInsertAdapter<SessionEntity>

    init {
        this.__db = __db
        this.__insertionAdapterOfSessionEntity = object : EntityInsertAdapter<SessionEntity>() {
            public override fun createQuery(): String {
                // Placeholder positions 1 to 4 must follow the column list in this statement, and
                // bind below fills them in that order.
                val _query: String =
                    "INSERT OR REPLACE INTO `Session` (`customerId`,`accessToken`,`refreshToken`,`crossDeviceTrackingToken`) VALUES (?,?,?,?)"
                return _query
            }

            public override fun bind(statement: SQLiteStatement, entity: SessionEntity) {
                // All four fields are bound as text, matching their non-null String types in the
                // entity.
                statement.bindText(1, entity.customerId)
                statement.bindText(2, entity.accessToken)
                statement.bindText(3, entity.refreshToken)
                statement.bindText(4, entity.crossDeviceTrackingToken)
            }
        }
    }

    public override suspend fun insertSession(session: SessionEntity) {
        // The flags mark this as a write that runs inside a transaction.
        performSuspending(__db, false, true) { _connection ->
            __insertionAdapterOfSessionEntity.insert(_connection, session)
        }
    }

    public override suspend fun getSession(): SessionEntity? {
        // With no ORDER BY, SQLite decides which row comes first if the table ever holds more than
        // one.
        val _supportSql: String = "SELECT * FROM Session LIMIT 1"
        // The flags mark this as a read-only access outside a transaction.
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_supportSql)
            try {
                // Indices are resolved by column name and throw if a column is missing, so column
                // order does not matter.
                val _cursorIndexOfCustomerId: Int = getColumnIndexOrThrow(_stmt, "customerId")
                val _cursorIndexOfAccessToken: Int = getColumnIndexOrThrow(_stmt, "accessToken")
                val _cursorIndexOfRefreshToken: Int = getColumnIndexOrThrow(_stmt, "refreshToken")
                val _cursorIndexOfCrossDeviceTrackingToken: Int =
                    getColumnIndexOrThrow(_stmt, "crossDeviceTrackingToken")
                val _result: SessionEntity?
                if (_stmt.step()) {
                    val _tmpCustomerId: String
                    _tmpCustomerId = _stmt.getText(_cursorIndexOfCustomerId)
                    val _tmpAccessToken: String
                    _tmpAccessToken = _stmt.getText(_cursorIndexOfAccessToken)
                    val _tmpRefreshToken: String
                    _tmpRefreshToken = _stmt.getText(_cursorIndexOfRefreshToken)
                    val _tmpCrossDeviceTrackingToken: String
                    _tmpCrossDeviceTrackingToken = _stmt.getText(_cursorIndexOfCrossDeviceTrackingToken)
                    _result = SessionEntity(customerId = _tmpCustomerId,
                            accessToken = _tmpAccessToken,
                            refreshToken = _tmpRefreshToken,
                            crossDeviceTrackingToken = _tmpCrossDeviceTrackingToken)} else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Not suspend: the query runs when the Flow is collected and again after each change to the
     * listed tables.
     */
    public override fun observeSession(): Flow<SessionEntity?> {
        val _supportSql: String = "SELECT * FROM Session LIMIT 1"
        // Only changes to these tables trigger a re-query, so a query that also read another table
        // would need that table added here.
        val _tables: Array<String> = arrayOf("Session")
        // The false flag runs each emission's query outside a transaction.
        return createFlow(__db, false, _tables) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_supportSql)
            try {
                val _cursorIndexOfCustomerId: Int = getColumnIndexOrThrow(_stmt, "customerId")
                val _cursorIndexOfAccessToken: Int = getColumnIndexOrThrow(_stmt, "accessToken")
                val _cursorIndexOfRefreshToken: Int = getColumnIndexOrThrow(_stmt, "refreshToken")
                val _cursorIndexOfCrossDeviceTrackingToken: Int =
                    getColumnIndexOrThrow(_stmt, "crossDeviceTrackingToken")
                val _result: SessionEntity?
                if (_stmt.step()) {
                    val _tmpCustomerId: String
                    _tmpCustomerId = _stmt.getText(_cursorIndexOfCustomerId)
                    val _tmpAccessToken: String
                    _tmpAccessToken = _stmt.getText(_cursorIndexOfAccessToken)
                    val _tmpRefreshToken: String
                    _tmpRefreshToken = _stmt.getText(_cursorIndexOfRefreshToken)
                    val _tmpCrossDeviceTrackingToken: String
                    _tmpCrossDeviceTrackingToken = _stmt.getText(_cursorIndexOfCrossDeviceTrackingToken)
                    _result = SessionEntity(customerId = _tmpCustomerId,
                            accessToken = _tmpAccessToken,
                            refreshToken = _tmpRefreshToken,
                            crossDeviceTrackingToken = _tmpCrossDeviceTrackingToken)} else {
                    // Emitting null when the table is empty lets observers see that the session
                    // has ended, for example after deleteSession.
                    _result = null
                }
                _result
            } finally {
                // The statement is closed after every emission, so each re-query prepares a fresh
                // one.
                _stmt.close()
            }
        }
    }

    /**
     * Calls SessionDao's default updateSession inside a transaction, so all of its steps commit or
     * roll back together.
     */
    public override suspend fun updateSession(session: SessionEntity): Unit = performInTransactionSuspending(__db) {
        super@SessionDao_Impl.updateSession(session)
    }

    public override suspend fun deleteSession() {
        val _supportSql: String = "DELETE FROM Session"
        // The flags mark this as a write that runs inside a transaction.
        performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_supportSql)
            try {
                // Removing every row makes getSession return null and makes observeSession emit
                // null to its collectors.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }
}
