/*
 * Implements CredentialsDao against a RoomDatabase for a Credentials table of user-name and
 * password text. Writes go through a prepared INSERT OR REPLACE adapter, reads take the first row
 * or return null, and deletes clear the whole table. saveCredentials runs the interface's own
 * default body inside a transaction. Statements prepared for reads and deletes are closed in
 * finally.
 */
package de.galronia.app.data.session

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import de.galronia.app.data.session.model.CredentialsEntity

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST"])
class CredentialsDao_Impl(
    __db: RoomDatabase
) : CredentialsDao {
    private val __db: RoomDatabase

    private val __insertionAdapterOfCredentialsEntity: EntityInsertAdapter<CredentialsEntity>

    init {
        this.__db = __db
        this.__insertionAdapterOfCredentialsEntity = object :
            EntityInsertAdapter<CredentialsEntity>() {
            public override fun createQuery(): String {
                // INSERT OR REPLACE overwrites a conflicting row instead of failing, so repeated
                // inserts do not throw on key collisions.
                val _query: String =
                    "INSERT OR REPLACE INTO `Credentials` (`userName`,`password`) VALUES (?,?)"
                return _query
            }

            public override fun bind(statement: SQLiteStatement, entity: CredentialsEntity) {
                // Placeholder positions 1 and 2 must match the column order listed in the
                // statement.
                statement.bindText(1, entity.userName)
                statement.bindText(2, entity.password)
            }
        }
    }

    public override suspend fun saveCredentials(credentials: CredentialsEntity): Unit =
        performInTransactionSuspending(__db) {
            // Invokes the default method declared on CredentialsDao; wrapping it here makes every
            // DAO call inside it one atomic unit.
            super@CredentialsDao_Impl.saveCredentials(credentials)
        }

    public override suspend fun getCredentials(): CredentialsEntity? {
        val _supportSql: String = "SELECT * FROM Credentials LIMIT 1"
        // The flags mark this as a read-only access outside a transaction.
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_supportSql)
            try {
                // Indices are resolved by column name and throw if a column is missing.
                val _cursorIndexOfUserName: Int = getColumnIndexOrThrow(_stmt, "userName")
                val _cursorIndexOfPassword: Int = getColumnIndexOrThrow(_stmt, "password")
                val _result: CredentialsEntity?
                if (_stmt.step()) {
                    val _tmpUserName: String
                    _tmpUserName = _stmt.getText(_cursorIndexOfUserName)
                    val _tmpPassword: String
                    _tmpPassword = _stmt.getText(_cursorIndexOfPassword)
                    _result = CredentialsEntity(userName = _tmpUserName, password = _tmpPassword)} else {
                    // With no stored row the method returns null, so callers must handle missing
                    // credentials.
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun insertCredentials(credentials: CredentialsEntity) {
        // The flags mark this as a write that runs inside a transaction.
        performSuspending(__db, false, true) { _connection ->
            __insertionAdapterOfCredentialsEntity.insert(_connection, credentials)
        }
    }

    public override suspend fun deleteCredentials() {
        val _supportSql: String = "DELETE FROM Credentials"
        performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_supportSql)
            try {
                // The DELETE has no WHERE clause, so every stored credential row is removed.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }
}
