/*
 * Declares suspending bulk insert, delete-all and sku lookup for recommendations; lookup returns
 * null when no row matches.
 */
package app.data.recommendation

import de.galronia.app.data.recommendation.model.RecommendationEntity

interface RecommendationDao {

    suspend fun insertAll(recommendationEntityList: List<RecommendationEntity>)

    suspend fun deleteAll()

    suspend fun findBySku(sku: Long): RecommendationEntity?
}
