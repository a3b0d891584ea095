package app.stock

import de.galronia.app.data.stock.model.StockResponse
import http.GET
import http.Path2
import http.Query

/**
 * Two stock lookups: by base product number as a query, or by SKU in the path.
 */
interface StockApi {
    @GET("pds/stock")
    suspend fun getStockByBaseProductNo(@Query(encoded = true, value = "base_product_no") baseProductNo: String): StockResponse

    @GET("pds/stock/{sku}")
    suspend fun getStockBySku(@Path2("sku") sku: String): StockResponse
}
