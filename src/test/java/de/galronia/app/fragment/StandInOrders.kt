package de.galronia.app.fragment

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import stubs.backend.BackendStandIn

/** Ben's order of [quantity] of one product, paid by invoice, placed with the app's session [token]; its number. */
internal fun placeStandInOrder(quantity: Int, token: String): String {
    fun post(path: String, body: String) = OkHttpClient().newCall(Request.Builder().url(BackendStandIn.shared().baseUrl + path)
        .post(body.toRequestBody("application/json".toMediaType())).header("x-mobile-auth", "Bearer $token").build())
        .execute().use { Json.parseToJsonElement(it.body!!.string()) as JsonObject }
    val basket = post("os/api/mobile/baskets", """{"sku":"502210001","base_product_no":"502210","quantity":$quantity}""")["id"]!!.jsonPrimitive.content
    // The returned id loses its prefix, e.g. order-12345 becomes 12345.
    return post("os/api/mobile/orders", """{"basket_id":"$basket","sales_office":"DE","payment":{"method":"INVOICE"}}""")["id"]!!
        .jsonPrimitive.content.removePrefix("order-")
}
