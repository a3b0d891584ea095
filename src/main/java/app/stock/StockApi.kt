/*
 * Retrofit endpoints fetching stock by base product number or by SKU.
 */
package app.stock

import de.galronia.app.data.stock.model.StockResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface StockApi {
    /**
     * Because encoded = true, Retrofit does not URL-encode baseProductNo, so callers must pass an
     * already encoded value.
     */
    @GET("pds/stock")
    suspend fun getStockByBaseProductNo(@Query(encoded = true, value = "base_product_no") baseProductNo: String): StockResponse

    @GET("pds/stock/{sku}")
    suspend fun getStockBySku(@Path("sku") sku: String): StockResponse
}
