package app.data.recommendation

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import de.galronia.app.data.recommendation.model.RecommendationEntity

class RecommendationDaoImpl(val __db: RoomDatabase) : RecommendationDao {

    // Binds a recommendation to the insert-or-replace statement
    val insertAdapter = object : Y3.d_2<RecommendationEntity>() {
        override fun a(statement: i4.d_2, entity: RecommendationEntity) {
            statement.l(entity.sku, 1)
            statement.E(2, entity.trackingToken)
        }

        override fun b(): String {
            // OR REPLACE overwrites the existing row on a constraint conflict instead of aborting
            // the insert.
            return "INSERT OR REPLACE INTO `Recommendation` (`sku`,`trackingToken`) VALUES (?,?)"
        }
    }

    override suspend fun deleteAll() {
        performSuspending(__db, false, true) { connection ->
            val statement = connection.l1("DELETE FROM recommendation")
            try {
                statement.g1()
            } finally {
                statement.close()
            }
        }
    }

    override suspend fun insertAll(recommendationEntityList: List<RecommendationEntity>) {
        // A write inside one transaction, so a throw partway through rolls back the earlier
        // inserts.
        performSuspending(__db, false, true) { connection ->
            for (entity in recommendationEntityList) {
                // One statement is prepared and closed per entity. An empty list runs no
                // statement.
                val statement = connection.l1(insertAdapter.b())
                try {
                    insertAdapter.a(statement, entity)
                    statement.g1()
                } finally {
                    statement.close()
                }
            }
        }
    }

    override suspend fun findBySku(sku: Long): RecommendationEntity? {
        // Read-only and outside a transaction, unlike the writes above.
        return performSuspending(__db, true, false, RecommendationBySkuQuery(sku))
    }
}
