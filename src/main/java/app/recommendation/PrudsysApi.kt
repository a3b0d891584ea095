package app.recommendation

import de.galronia.app.data.recommendation.model.RecommendationsResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * Every call substitutes the domain key (cid) into the path and sends params as a map; the four event calls differ
 * only in their final segment.
 */
interface PrudsysApi {

    @GET("{cid}/plugins/exec/prudsys/prudsys/event/order")
    suspend fun trackOrderEvent(
        @Path("cid") domainKey: String,
        @QueryMap parameters: Map<String, String>
    ): Response<Unit>

    @GET("{cid}/plugins/exec/prudsys/prudsys/event/productview")
    suspend fun trackProductViewEvent(
        @Path("cid") domainKey: String,
        @QueryMap parameters: Map<String, String>
    ): Response<Unit>

    @GET("{cid}/plugins/exec/prudsys/prudsys/event/basket")
    suspend fun trackBasketEvent(
        @Path("cid") domainKey: String,
        @QueryMap parameters: Map<String, String>
    ): Response<Unit>

    @GET("{cid}/plugins/exec/prudsys/prudsys/event/click")
    suspend fun trackClickEvent(
        @Path("cid") domainKey: String,
        @QueryMap parameters: Map<String, String>
    ): Response<Unit>

    /**
     * The placement (service) fills the last path segment, so one method covers every recommendation service; it
     * returns the response body directly.
     */
    @GET("{cid}/plugins/exec/prudsys/prudsys/core/recommendation/{service}")
    suspend fun getRecommendations(
        @Path("cid") domainKey: String,
        @Path("service") recommendationPlacement: String,
        @QueryMap parameters: Map<String, String>
    ): RecommendationsResponseBody
}
