/*
 * Runs one counter update on a database connection. The constructor arguments choose the table,
 * the row by name, and the new timestamp.
 */
package app.cache.interest

import i4.b_2

internal class InterestCountUpdater(
    private val mode: Int,
    private val updatedAt: Long,
    private val name: String,
) : (b_2) -> Unit {
    // Mode 0 bumps a brand interest, any other mode a category interest
    override fun invoke(connection: b_2) {
        when (mode) {
            0 -> {
                // The placeholders are ordered updatedAt first and name second. The two bind calls
                // below use indexes 1 and 2 to match that order.
                val _stmt = connection.l1("UPDATE BrandInterest SET count = count + 1, updatedAt = ? WHERE name = ?")
                try {
                    _stmt.l(
                        updatedAt, 1)
                    _stmt.E(2, name)
                    _stmt.g1()
                } finally {
                    // The finally block closes the statement even when binding or execution
                    // throws. A name that matches no row updates nothing and raises no error.
                    _stmt.close()
                }
            }
            else -> {
                // This is the same statement shape as the brand branch, aimed at the
                // CategoryInterest table.
                val _stmt = connection.l1("UPDATE CategoryInterest SET count = count + 1, updatedAt = ? WHERE name = ?")
                try {
                    _stmt.l(
                        updatedAt, 1)
                    _stmt.E(2, name)
                    _stmt.g1()
                } finally {
                    _stmt.close()
                }
            }
        }
    }
}
