/*
 * Retrofit endpoints for product data and for RenreZo registration and DOI confirmation, each
 * suspending until the response is converted.
 */
package renrezo

import de.galronia.app.data.product.model.ProductListResponse
import de.galronia.app.data.product.model.ProductResponse
import de.galronia.app.data.product.model.RegisterForRenreZoRequestBody
import de.galronia.app.data.product.model.RenreZoConfirmationIdRequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface RenreZoApi {

    /**
     * The leading slash makes this path resolve from the host root, dropping any base-URL path;
     * the other paths are appended to it.
     */
    @GET("/dpl/feed/product/{base_product_no}/cross-sell")
    suspend fun getCrossSellProductNumbers(@Path("base_product_no") baseProductNo: Long): List<Long>

    @GET("pds/products/{sku}")
    suspend fun getProductBySku(@Path("sku") sku: String): ProductResponse?

    @GET("pds/products?filter_sales_drivers_only=true")
    suspend fun getSalesDriverProducts(): ProductListResponse

    /**
     * With encoded set, the number is sent unescaped, so callers must escape it; a null flag
     * leaves that parameter out.
     */
    @GET("pds/products")
    suspend fun getProducts(
        @Query(value = "base_product_no", encoded = true) baseProductNumber: String,
        @Query("return_short_response") returnShortResponse: Boolean?,
    ): ProductListResponse

    /**
     * Returning Response lets callers check a non-2xx status instead of catching an exception.
     */
    @PUT("cs/mobile/stock-reminder")
    suspend fun registerForRenreZo(@Body requestBody: RegisterForRenreZoRequestBody): Response<Unit>

    @POST("cs/mobile/stock-reminder/confirm-doi")
    suspend fun confirmRenreZoDoi(@Body requestBody: RenreZoConfirmationIdRequestBody): Response<Unit>
}
