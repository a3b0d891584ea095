/*
 * Returns an action that, run on a connection, increments the named row's count and stamps
 * updatedAt.
 */
package sales.driver.interest

import androidx.sqlite.SQLiteConnection


fun IncrementSalesDriverInterestAction(
    updatedAt: Long,
    name: String,
): (SQLiteConnection) -> Unit = { _connection ->
    val statement = _connection.prepare("UPDATE SalesDriverInterest SET count = count + 1, updatedAt = ? WHERE name = ?")
    try {
        statement.bindLong(1, updatedAt)
        statement.bindText(2, name)
        statement.step()
    } finally {
        statement.close()
    }
}
