package stubs.backend

import com.google.gson.GsonBuilder
import de.galronia.app.data.dynamiccontent.model.Page
import de.galronia.app.data.login.model.SessionResponse
import de.galronia.app.data.stock.model.StockResponse
import de.galronia.app.data.user.model.response.UserDetailResponse
import de.galronia.app.data.wishlist.remote.model.WishListResponseBody
import de.galronia.app.data.order.history.model.OrderHistoryResponse
import de.galronia.app.data.product.model.ProductListResponse
import de.galronia.app.data.tvshow.model.TvScheduleResponseModel
import de.galronia.app.data.zenvivel.common.model.StreamingShowResponse
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import suggestion.dto.SearchSuggestionResponseDto

/** The stand-in's replies read into the app's own response classes, with the app's Gson date format. */
@RunWith(RobolectricTestRunner::class)
class BackendStandInDtoTest {
    private val standIn = BackendStandIn.startNew()
    private val http = OkHttpClient()
    private val gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()

    @After
    fun stop() = standIn.stop()

    private fun get(url: String, token: String? = null): String =
        http.newCall(Request.Builder().url(url).apply { if (token != null) header("x-mobile-auth", "Bearer $token") }.build()).execute().use { it.body!!.string() }

    private fun post(path: String, body: String, token: String? = null): String =
        http.newCall(Request.Builder().url(standIn.baseUrl + path).post(body.toRequestBody("application/json".toMediaType()))
            .apply { if (token != null) header("x-mobile-auth", "Bearer $token") }.build()).execute().use { it.body!!.string() }

    @Test
    fun catalogueRepliesFitTheAppsResponseClasses() {
        val products = gson.fromJson(get(standIn.baseUrl + "pds/products?base_product_no=417530,733100"), ProductListResponse::class.java)
        assertEquals(listOf(39.99, 29.99), products.products.map { it.variants.first().price.value })

        val schedule = gson.fromJson(get(standIn.baseUrl + "tv-shows?channel=HSE24EXTRA&date_start=2026-12-15&date_end=2026-12-15"), TvScheduleResponseModel::class.java)
        assertEquals(listOf("Wohnträume", "Glanzstücke"), schedule.shows.map { it.title })

        val streams = gson.fromJson(get(standIn.baseUrl + "slcs/show-recommendations?audience=CLASSIC"), StreamingShowResponse::class.java)
        assertEquals(listOf("sh-1"), streams.liveShows!!.map { it.id })
        assertEquals(true, streams.upcomingShows!!.single().startingDate!!.time > System.currentTimeMillis())

        val page = gson.fromJson(get(standIn.contentUrl + "entries?content_type=page&sys.id=page-dashboard&locale=de-DE"), Page::class.java)
        assertEquals(listOf("slot-promotion", "slot-hero", "slot-text", "slot-products", "slot-slider", "slot-video", "slot-posts", "slot-categories"), page.slotIds)

        val suggestions = Json { ignoreUnknownKeys = true }.decodeFromString(SearchSuggestionResponseDto.serializer(), get(standIn.baseUrl + "suggest?query=serum&country_code=DE"))
        assertEquals(listOf("502210"), suggestions.suggestions!!.mapNotNull { it.baseProductNo })
    }

    @Test
    fun aPlacedOrderReadsBackAsTheAppsOrderHistory() {
        val token = (Json.parseToJsonElement(post("cs/mobile/login", """{"username":"anna@example.org","password":"secret1"}""")) as kotlinx.serialization.json.JsonObject).s("access_token")
        val basket = (Json.parseToJsonElement(post("os/api/mobile/baskets", """{"sku":"733100001","base_product_no":"733100","quantity":3}""", token)) as kotlinx.serialization.json.JsonObject).s("id")
        post("os/api/mobile/orders", """{"basket_id":"$basket","sales_office":"DE","payment":{"method":"INVOICE"}}""", token)
        val history = gson.fromJson(get(standIn.baseUrl + "ohs/orders", token), OrderHistoryResponse::class.java)
        assertEquals(89.97f, history.orders.single().total)
        assertEquals("Lindenweg", history.orders.single().deliveryAddress!!.street)
    }

    @Test
    fun customerRepliesFitTheAppsResponseClasses() {
        val session = gson.fromJson(post("cs/mobile/login", """{"username":"ben@example.org","password":"secret2"}"""), SessionResponse::class.java)
        assertEquals("100002", session.customerId)
        val token = session.accessToken
        http.newCall(Request.Builder().url(standIn.baseUrl + "cs/wishlist-item").header("x-mobile-auth", "Bearer $token")
            .put("""{"base_product_no":"611870","sku":"611870001","price":79.0,"currency_code":"EUR"}""".toRequestBody("application/json".toMediaType())).build()).execute().close()
        val wishlist = gson.fromJson(get(standIn.baseUrl + "cs/wishlist", token), WishListResponseBody::class.java)
        assertEquals(listOf("611870001" to "LOW_STOCK"), wishlist.items.map { it.product.variant.sku to it.product.stockLevel })

        val details = gson.fromJson(get(standIn.baseUrl + "cs/user/personal-details", token), UserDetailResponse::class.java)
        assertEquals("100002" to "München", details.customerNumber to details.invoiceAddressCity)

        val stock = gson.fromJson(get(standIn.baseUrl + "pds/stock?base_product_no=417530"), StockResponse::class.java)
        assertEquals(listOf(12, 0, 4), stock.stock.map { it.amount })
        assertEquals(listOf(false, true, false), stock.stock.map { it.isRenreZoEnabled })
    }
}
