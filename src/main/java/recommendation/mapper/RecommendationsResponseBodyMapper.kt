/*
 * Flattens a recommendations response body into domain Recommendations, one for each content entry
 * that has a tracking token.
 */
package recommendation.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.recommendation.model.RecommendationsResponseBody
import app.mapper3.DefaultDispatcher
import recommendation.Recommendation

import java.util.ArrayList

class RecommendationsResponseBodyMapper(dispatcherProvider: DefaultDispatcher) :
    BaseMapper<RecommendationsResponseBody, List<Recommendation>>(dispatcherProvider) {

    override suspend fun mapItem(item: RecommendationsResponseBody): List<Recommendation> {
        val contents: List<RecommendationsResponseBody.Recommendations.Area.Content> = item.contents
        val arrayList = ArrayList<Recommendation>()
        // Content order is kept; entries with a null tracking token are skipped, so the result can
        // be shorter than contents or empty.
        for (content in contents) {
            val trackingToken = content.trackingToken
            var recommendation: Recommendation? = null
            if (trackingToken != null) {
                // The content uid becomes the recommendation's sku.
                recommendation = Recommendation(content.uid, trackingToken)
            }
            if (recommendation != null) {
                arrayList.add(recommendation)
            }
        }
        return arrayList
    }
}
