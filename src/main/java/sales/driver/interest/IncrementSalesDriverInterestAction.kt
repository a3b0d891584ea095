package sales.driver.interest

import i4.b_2

/**
 * count is incremented inside the UPDATE itself, so no prior read is needed. A name without a row
 * changes nothing and no row is inserted.
 */
internal fun IncrementSalesDriverInterestAction(
    updatedAt: Long,
    name: String,
): (b_2) -> Unit = { _connection ->
    val statement = _connection.l1("UPDATE SalesDriverInterest SET count = count + 1, updatedAt = ? WHERE name = ?")
    try {
        statement.l(updatedAt, 1)
        statement.E(2, name)
        statement.g1()
    } finally {
        // Runs even when execution throws, so the statement is always closed.
        statement.close()
    }
}
