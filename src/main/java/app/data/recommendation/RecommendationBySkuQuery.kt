/*
 * Looks up one Recommendation row by sku on a SQLite connection, as a function object that
 * RecommendationDaoImpl passes to performSuspending. Columns are found by name, and the statement
 * is closed on every path, even when reading throws.
 */
package app.data.recommendation

import de.galronia.app.data.recommendation.model.RecommendationEntity
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

class RecommendationBySkuQuery(val sku: Long) : Function1<SQLiteConnection, RecommendationEntity?> {

    override fun invoke(connection: SQLiteConnection): RecommendationEntity? {
        val statement: SQLiteStatement = connection.prepare("SELECT * FROM Recommendation WHERE sku = ?")
        try {
            statement.bindLong(1, sku)
            val skuIndex = getColumnIndexOrThrow(statement, "sku")
            val trackingTokenIndex = getColumnIndexOrThrow(statement, "trackingToken")
            // No matching row gives null; with several matches only the first is read.
            return if (statement.step()) {
                RecommendationEntity(statement.getLong(skuIndex), statement.getText(trackingTokenIndex))
            } else {
                null
            }
        } finally {
            statement.close()
        }
    }
}
