package app.recommendation

import ct.x_2
import de.galronia.app.data.recommendation.model.RecommendationsResponseBody
import ft.f_2
import ft.s_2
import ft.u_2

/**
 * Every call substitutes cid into the path and sends params as a map; the four event calls differ
 * only in their final segment.
 */
interface PrudsysApi {

    @f_2("{cid}/plugins/exec/prudsys/prudsys/event/order")
    suspend fun trackOrderEvent(
        @s_2("cid") cid: String,
        @u_2 params: Map<String, String>
    ): x_2<Unit>

    @f_2("{cid}/plugins/exec/prudsys/prudsys/event/productview")
    suspend fun trackProductViewEvent(
        @s_2("cid") cid: String,
        @u_2 params: Map<String, String>
    ): x_2<Unit>

    @f_2("{cid}/plugins/exec/prudsys/prudsys/event/basket")
    suspend fun trackBasketEvent(
        @s_2("cid") cid: String,
        @u_2 params: Map<String, String>
    ): x_2<Unit>

    @f_2("{cid}/plugins/exec/prudsys/prudsys/event/click")
    suspend fun trackClickEvent(
        @s_2("cid") cid: String,
        @u_2 params: Map<String, String>
    ): x_2<Unit>

    /**
     * service fills the last path segment, so one method covers every recommendation service; it
     * returns the response body directly.
     */
    @f_2("{cid}/plugins/exec/prudsys/prudsys/core/recommendation/{service}")
    suspend fun getRecommendations(
        @s_2("cid") cid: String,
        @s_2("service") service: String,
        @u_2 params: Map<String, String>
    ): RecommendationsResponseBody
}
