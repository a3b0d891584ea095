package stubs.backend

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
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
        assertEquals(401, call("POST", "cs/mobile/login", """{"username":"anna@example.org","password":"wrong"}""").first)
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

    @Test
    fun tvScheduleShowsAreFoundAgainByIdAndContentPagesByTitle() {
        val shows = call("GET", "tv-shows?channel=HSE24&date_start=2026-12-14&date_end=2026-12-14").second!!.objs("tv_shows")
        assertEquals(listOf("Nachtshopping", "Küchenzauber", "Beauty am Morgen", "Schmuckstunde"), shows.map { it.s("title") })
        val detail = call("GET", "tv-shows/${shows[1].s("id")}").second!!
        // the 08:00 slot of the device's day
        assertEquals(java.time.LocalDateTime.of(2026, 12, 14, 8, 0).atZone(java.time.ZoneId.systemDefault()).toInstant(),
            java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", java.util.Locale.ROOT).parse(detail.s("date_time"))!!.toInstant())
        assertEquals(listOf("417530", "733100"), detail.objs("products").map { it.s("base_product_no") })

        val page = Request.Builder().url(standIn.contentUrl + "entries?content_type=page&fields.pagetitle=Home&locale=de-DE").build()
        val json = http.newCall(page).execute().use { Json.parseToJsonElement(it.body!!.string()) as JsonObject }
        assertEquals(listOf("slot-promotion", "slot-hero", "slot-text", "slot-products", "slot-slider", "slot-video", "slot-posts", "slot-categories"), json.objs("items").single().o("fields")!!.objs("items").map { it.o("sys")!!.s("id") })
        val entries = json.o("includes")!!.objs("Entry").associateBy { it.o("sys")!!.s("id") }
        val container = entries.getValue("slot-hero").o("fields")!!.objs("containers").single().o("sys")!!.s("id")
        val component = entries.getValue(container).o("fields")!!.o("item")!!.o("sys")!!.s("id")
        assertEquals("Winterdeals", entries.getValue(component).o("fields")!!.s("titleText"))
    }

    @Test
    fun liveStatusSocketConfirmsAndReportsTheLiveStream() {
        val received = LinkedBlockingQueue<String>()
        val ws = http.newWebSocket(Request.Builder().url(standIn.socket.url).build(), object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) { webSocket.send("""{"action":"STREAM_STATUS","payload":{}}""") }
            override fun onMessage(webSocket: WebSocket, text: String) { received += text }
        })
        assertEquals("CONNECTED", (Json.parseToJsonElement(received.poll(30, TimeUnit.SECONDS)!!) as JsonObject).s("type"))
        val status = Json.parseToJsonElement(received.poll(30, TimeUnit.SECONDS)!!) as JsonObject
        assertEquals("sh-1", status.o("info")!!.s("show_id"))
        ws.close(1000, null)
    }

    @Test
    fun bankingDetailsNeedAValidIban() {
        val token = call("POST", "cs/mobile/login", """{"username":"anna@example.org","password":"secret1"}""").second!!.s("access_token")
        assertEquals("IbanInvalid", call("POST", "cs/user/banking-details", """{"account_holder":"Anna Berg","iban":"DE89370400440532013001"}""", token).second!!.s("type"))
        assertEquals(204, call("POST", "cs/user/banking-details", """{"account_holder":"Anna Berg","iban":"DE89 3704 0044 0532 0130 00"}""", token).first)
        val details = call("GET", "cs/user/banking-details", token = token).second!!.o("banking_details")!!
        assertEquals("Commerzbank", details.s("bank_name"))
        assertEquals("DE89**************3000", details.s("masked_iban"))
    }

    @Test
    fun aLikeCountsOnceAndCanBeTakenBack() {
        val token = call("POST", "cs/mobile/login", """{"username":"ben@example.org","password":"secret2"}""").second!!.s("access_token")
        assertEquals(401, call("POST", "slcs/posts/likes", """{"post_id":"po-3"}""").first)
        call("POST", "slcs/posts/likes", """{"post_id":"po-3"}""", token)
        call("POST", "slcs/posts/likes", """{"post_id":"po-3"}""", token)
        val likes = call("GET", "slcs/posts/po-3/likes", token = token).second!!
        assertEquals(8 to true, likes.i("likes_count") to likes.b("liked"))
        assertEquals(204, call("DELETE", "slcs/posts/po-3/likes", token = token).first)
        assertEquals(404, call("DELETE", "slcs/posts/po-3/likes", token = token).first)
        assertEquals(7, call("GET", "slcs/posts/po-3").second!!.i("likes"))
    }

    @Test
    fun aLightAccountSetsItsPasswordWithTheMailedTokenOnce() {
        assertEquals(201, call("POST", "cs/user/light-account", """{"email":"cleo@example.org","salutation":"MRS","first_name":"Cleo","last_name":"Lind","newsletter_consent":false}""").first)
        assertEquals(400, call("GET", "cs/mobile/account/check?username=cleo@example.org").first)
        val token = standIn.shop.outbox.single { it.s("to") == "cleo@example.org" }.s("token")
        assertEquals("PasswordNotCompliant", call("POST", "cs/mobile/set-password", """{"password":"short","token":"$token"}""").second!!.s("type"))
        val session = call("POST", "cs/mobile/set-password", """{"password":"neues1Passwort","token":"$token"}""").second!!
        assertEquals(401, call("POST", "cs/mobile/set-password", """{"password":"neues1Passwort","token":"$token"}""").first)
        assertEquals(false, call("GET", "cs/user/login-state", token = session.s("access_token")).second!!.b("is_light_user"))
        assertEquals(200, call("POST", "cs/mobile/login", """{"username":"cleo@example.org","password":"neues1Passwort"}""").first)
    }
}
