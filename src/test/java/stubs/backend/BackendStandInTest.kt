package stubs.backend

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BackendStandInTest {
    private val standIn = BackendStandIn.startNew()
    private val http = OkHttpClient()

    @After
    fun stop() = standIn.stop()

    private fun call(method: String, path: String, body: String? = null, token: String? = null): Pair<Int, JsonObject?> {
        val request = Request.Builder().url(standIn.baseUrl + path)
            .method(method, body?.toRequestBody("application/json".toMediaType()))
            .apply { if (token != null) header("x-mobile-auth", "Bearer $token") }
            .build()
        http.newCall(request).execute().use { r ->
            val text = r.body?.string().orEmpty()
            return r.code to (if (text.isBlank()) null else Json.parseToJsonElement(text) as JsonObject)
        }
    }

    @Test
    fun loginThenBasketKeepsWhatWasAddedAndRemoved() {
        assertEquals(400, call("POST", "cs/mobile/login", """{"username":"anna@example.org","password":"wrong"}""").first)
        val (_, session) = call("POST", "cs/mobile/login", """{"username":"anna@example.org","password":"secret1"}""")
        val token = session!!.s("access_token")!!
        assertEquals("100001", session.s("customer_id"))

        val (created, basket) = call("POST", "os/api/mobile/baskets", """{"sku":"417530001","base_product_no":"417530","quantity":1}""", token)
        assertEquals(201, created)
        val id = basket!!.s("id")!!
        call("POST", "os/api/mobile/baskets/$id/items", """{"sku":"502210001","base_product_no":"502210","quantity":2}""", token)
        call("POST", "os/api/mobile/baskets/$id/items", """{"sku":"417530001","base_product_no":"417530","quantity":1}""", token)

        val read = call("GET", "os/api/mobile/baskets/$id").second!!
        assertEquals(listOf("417530001" to 2, "502210001" to 2), read.objs("items").map { it.s("sku") to it.i("quantity") })
        assertEquals(129.88, read.d("subtotal")!!, 0.001)
        assertEquals(0.0, read.d("shipping_cost")!!, 0.001)

        val pan = read.objs("items").first().s("id")
        val after = call("DELETE", "os/api/mobile/baskets/$id/items/$pan").second!!
        assertEquals(listOf("502210001"), after.objs("items").map { it.s("sku") })
        assertEquals(49.9, call("GET", "os/api/mobile/baskets/$id").second!!.d("total")!!, 0.001)
    }

    @Test
    fun stockLimitsTheBasketAndAnOrderUsesItUp() {
        val token = call("POST", "cs/mobile/login", """{"username":"ben@example.org","password":"secret2"}""").second!!.s("access_token")!!
        val (status, error) = call("POST", "os/api/mobile/baskets", """{"sku":"611870001","base_product_no":"611870","quantity":3}""", token)
        assertEquals(409, status)
        assertEquals("NotEnoughStock", error!!.s("type"))
        val id = call("POST", "os/api/mobile/baskets", """{"sku":"611870001","base_product_no":"611870","quantity":2}""", token).second!!.s("id")
        val (placed, order) = call("POST", "os/api/mobile/orders", """{"basket_id":"$id","sales_office":"DE","payment":{"method":"INVOICE"}}""", token)
        assertEquals(201, placed)
        assertEquals(0, standIn.shop.stockOf("611870001"))
        assertEquals(listOf(order!!.s("id")), call("GET", "ohs/orders", token = token).second!!.objs("orders").map { it.s("id") })
        assertEquals("BasketNotFound", call("GET", "os/api/mobile/baskets/$id").second!!.s("type"))
    }

    @Test
    fun anExpiredTokenIsRefusedUntilRefreshed() {
        standIn.shop.accessTokenTtlMillis = 0
        val session = call("POST", "cs/mobile/login", """{"username":"anna@example.org","password":"secret1"}""").second!!
        assertEquals(401, call("GET", "cs/wishlist", token = session.s("access_token")).first)
        standIn.shop.accessTokenTtlMillis = 60_000
        val fresh = call("POST", "cs/mobile/refresh", """{"refresh_token":"${session.s("refresh_token")}"}""").second!!
        assertEquals(401, call("POST", "cs/mobile/refresh", """{"refresh_token":"${session.s("refresh_token")}"}""").first)
        val token = fresh.s("access_token")
        assertEquals(204, call("PUT", "cs/wishlist-item", """{"base_product_no":"733100","sku":"733100001","price":29.99,"currency_code":"EUR"}""", token).first)
        val items = call("GET", "cs/wishlist", token = token).second!!.objs("items")
        assertEquals(listOf("733100001"), items.map { it.o("product")!!.o("variant")!!.s("sku") })
    }

    @Test
    fun searchFindsSeedProductsAndSuggestsCategories() {
        val result = call("GET", "search/products?query=pfanne&country_code=DE&sales_channel=CLASSIC_APP").second!!
        assertEquals(1, result.i("total_hits"))
        assertEquals("417530", result.objs("hits").single().s("base_product_no"))
        val suggestions = call("GET", "suggest?query=ring&country_code=DE").second!!.objs("suggestions")
        assertTrue(suggestions.any { it.s("type") == "CATEGORY" && it.s("category_path") == "Schmuck/Ringe" })
    }
}
