/*
 * Implements RecommendationDao on a RoomDatabase, running each operation through
 * performSuspending. Inserts use an adapter whose INSERT OR REPLACE statement overwrites a
 * conflicting row, deleteAll clears the table with one statement, and findBySku delegates to
 * RecommendationBySkuQuery.
 */
package app.data.recommendation

import androidx.sqlite.SQLiteStatement
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import de.galronia.app.data.recommendation.model.RecommendationEntity

class RecommendationDaoImpl(val __db: RoomDatabase) : RecommendationDao {

    // Binds a recommendation to the insert-or-replace statement
    val insertAdapter = object : EntityInsertAdapter<RecommendationEntity>() {
        override fun bind(statement: SQLiteStatement, entity: RecommendationEntity) {
            statement.bindLong(1, entity.sku)
            // Bind positions 1 and 2 follow the column order in createQuery.
            statement.bindText(2, entity.trackingToken)
        }

        override fun createQuery(): String {
            return "INSERT OR REPLACE INTO `Recommendation` (`sku`,`trackingToken`) VALUES (?,?)"
        }
    }

    override suspend fun deleteAll() {
        performSuspending(__db, false, true) { connection ->
            val statement = connection.prepare("DELETE FROM recommendation")
            // SQLite matches table names case-insensitively, so this is the same table the insert
            // writes.
            try {
                statement.step()
            } finally {
                statement.close()
            }
        }
    }

    override suspend fun insertAll(recommendationEntityList: List<RecommendationEntity>) {
        // Runs as a writable transaction, so all entities in the list are committed together or
        // not at all.
        performSuspending(__db, false, true) { connection ->
            for (entity in recommendationEntityList) {
                // One statement is prepared and closed per entity (inside insert). An empty list
                // runs no statement.
                insertAdapter.insert(connection, entity)
            }
        }
    }

    override suspend fun findBySku(sku: Long): RecommendationEntity? {
        return performSuspending(__db, true, false, RecommendationBySkuQuery(sku))
    }
}
