package app.data.recommendation

import de.galronia.app.data.recommendation.model.RecommendationEntity
import e4.f_2
import i4.b_2
import i4.d_2

class RecommendationBySkuQuery(val sku: Long) : Function1<b_2, RecommendationEntity?> {

    override fun invoke(connection: b_2): RecommendationEntity? {
        val statement: d_2 = connection.l1("SELECT * FROM Recommendation WHERE sku = ?")
        try {
            // The value comes first and the placeholder index 1 second.
            statement.l(sku, 1)
            val skuIndex = f_2.c(statement, "sku")
            val trackingTokenIndex = f_2.c(statement, "trackingToken")
            // Only the first matching row is read, and any further rows are ignored.
            return if (statement.g1()) {
                RecommendationEntity(statement.getLong(skuIndex), statement.P0(trackingTokenIndex))
            } else {
                null
            }
        } finally {
            // Closed even when binding or reading throws.
            statement.close()
        }
    }
}
