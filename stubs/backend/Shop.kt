// Stands in for the shop's customer services (cs login/session, user and addresses, os baskets,
// offers and orders, ohs order history and invoices, wishlist, stock reminders, vouchers, banking,
// creator follows, posts and stream statistics, chat tokens, live messages, recommendation
// events, personalization cohorts): the write side of the backend stand-in, kept in memory.
package stubs.backend

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import java.util.UUID

class Shop(seed: JsonObject, val clock: () -> Long = System::currentTimeMillis) {
    val catalog = Catalog(seed, clock)
    private val router = Router()

    /** How long an access token is valid; a later call with it gets 401 and must refresh. */
    var accessTokenTtlMillis: Long = 15 * 60_000L

    class Account(val customerId: String, var username: String, var password: String, val details: MutableMap<String, Any?>) {
        val addresses = linkedMapOf<String, JsonObject>()
        var preferredAddressId: String? = null
        var marketConsent: String = "NOT_GIVEN"
        var isLight = false
    }

    private class Session(val customerId: String, val accessToken: String, val refreshToken: String, val expiresAt: Long)

    class BasketItem(val id: String, val sku: String, var quantity: Int, var weee: Boolean, val source: Any?)
    class Basket(val id: String, var customerId: String?) { val items = mutableListOf<BasketItem>() }

    private val accounts = linkedMapOf<String, Account>()

    /** The installment plans the shop offers, by their number of monthly installments. */
    private val PLAN_COUNTS = listOf(3, 6)
    private val sessionsByAccess = hashMapOf<String, Session>()
    private val sessionsByRefresh = hashMapOf<String, Session>()
    val baskets = linkedMapOf<String, Basket>()
    private val wishlists = hashMapOf<String, LinkedHashMap<String, JsonObject>>()
    private val orders = hashMapOf<String, MutableList<JsonObject>>()
    private val reminders = linkedMapOf<String, JsonObject>()
    /** PayPal tokens handed out by paypal/setup and not yet paid with (each pays one order). */
    private val payPalTokens = mutableSetOf<String>()
    private val follows = hashMapOf<String, MutableSet<String>>()
    private val showStats = hashMapOf<String, IntArray>()
    private val vouchers = seed.objs("vouchers").associateBy { it.need("code").uppercase() }
    /** The show ratings (survey) received, in order (for tests). */
    val ratings: MutableList<JsonObject> = java.util.concurrent.CopyOnWriteArrayList()
    private val passwordTokens = hashMapOf<String, String>()

    /** Mails the shop has sent (to, kind, token): set-password and stock-reminder links. */
    val outbox: MutableList<JsonObject> = java.util.concurrent.CopyOnWriteArrayList()
    private val chatViewers = hashMapOf<String, MutableSet<String>>()
    /** Chat tokens handed out: the show whose room each opens and whether it may send messages (read by the chat socket). */
    val chatTokens = java.util.concurrent.ConcurrentHashMap<String, Pair<String, Boolean>>()
    val liveMessages: MutableList<JsonObject> = java.util.concurrent.CopyOnWriteArrayList()
    val productViews = hashMapOf<String, Int>()
    private val posts = seed.objs("posts").sortedByDescending { it.s("created_at") }
    private val postLikes = hashMapOf<String, MutableSet<String>>()
    private val banks = (seed.o("banks") ?: JsonObject(emptyMap())).mapValues { (it.value as JsonPrimitive).content }
    private val cohorts = seed.o("cohorts") ?: JsonObject(emptyMap())

    private var ids = 1000

    init {
        seed.objs("accounts").forEach { a ->
            val acc = Account(a.need("customer_id"), a.need("username"), a.need("password"), mutableMapOf(
                "salutation" to a.s("salutation"), "first_name" to a.s("first_name"), "last_name" to a.s("last_name"),
                "date_of_birth" to a.s("date_of_birth"), "phone_number" to a.s("phone_number"), "email" to a.s("username")))
            a.o("address")?.let { addr ->
                val id = nextId("addr")
                acc.addresses[id] = addr.with("id" to id, "type" to "POSTAL", "salutation" to a.s("salutation"),
                    "first_name" to a.s("first_name"), "last_name" to a.s("last_name"), "is_default" to true)
                acc.preferredAddressId = id
            }
            accounts[acc.customerId] = acc
        }
        catalog.routes(router)
        routes(router)
        // The app builds product pictures on its image base, the shop base URL ("dpl/417530/1.jpg_");
        // registered last, so every other route comes first.
        router.on("GET dpl/{base_product_no}/{picture}") { c -> catalog.picture(c) }
    }

    /** Requests ("GET dpl/slcs/posts") a test makes answer 503 while listed: an outage of that service. */
    val unavailable: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()

    fun route(call: Call): Reply =
        if ("${call.method} ${call.path}" in unavailable) fail(503, "ServiceUnavailable", "/${call.path} is down") else router.dispatch(call)

    private fun nextId(prefix: String) = "$prefix-${ids++}"

    private fun mail(acc: Account, kind: String) {
        val token = UUID.randomUUID().toString()
        passwordTokens[token] = acc.customerId
        outbox += obj("to" to acc.username, "kind" to kind, "token" to token)
    }

    private fun compliant(pw: String): String {
        if (pw.length < 8 || pw.none(Char::isDigit) || pw.none(Char::isLetter)) fail(400, "PasswordNotCompliant", "At least 8 characters with letters and digits", "/dpl/cs/errors/password_not_compliant")
        return pw
    }

    /** The account of an e-mail, or of a customer number (the app logs in and asks for a reset mail with either). */
    private fun accountByName(username: String) = accounts.values.firstOrNull { it.username.equals(username.trim(), ignoreCase = true) } ?: accounts[username.trim()]

    // --- sessions ---------------------------------------------------------------------------

    private fun newSession(acc: Account): JsonObject {
        val s = Session(acc.customerId, UUID.randomUUID().toString(), UUID.randomUUID().toString(), clock() + accessTokenTtlMillis)
        sessionsByAccess[s.accessToken] = s
        sessionsByRefresh[s.refreshToken] = s
        return obj("customer_id" to acc.customerId, "access_token" to s.accessToken, "refresh_token" to s.refreshToken,
            "cross_device_tracking" to Integer.toHexString(acc.customerId.hashCode()))
    }

    private fun endSession(s: Session) {
        sessionsByAccess.remove(s.accessToken)
        sessionsByRefresh.remove(s.refreshToken)
    }

    /** The account of the call's access token; 401 without one, or when it is unknown or expired. */
    fun customer(c: Call): Account {
        val token = c.token() ?: fail(401, "Unauthorized", "No access token", "/dpl/cs/errors/no_credentials")
        val s = sessionsByAccess[token] ?: fail(401, "Unauthorized", "Unknown access token", "/dpl/cs/errors/token_invalid")
        if (clock() >= s.expiresAt) fail(401, "Unauthorized", "Access token expired", "/dpl/cs/errors/token_expired")
        return accounts[s.customerId] ?: fail(401, "Unauthorized", "Account deleted", "/dpl/cs/errors/customer_not_found")
    }

    private fun customerOrNull(c: Call): Account? = if (c.token() == null) null else customer(c)

    private fun login(c: Call): Reply {
        val acc = accountByName(c.body.need("username")) ?: fail(401, "CustomerNotFound", "No such customer", "/dpl/cs/errors/customer_not_found")
        if (acc.password != c.body.need("password")) fail(401, "WrongPassword", "Wrong password", "/dpl/cs/errors/wrong_password")
        return ok(newSession(acc))
    }

    private fun refresh(c: Call): Reply {
        val old = sessionsByRefresh[c.body.need("refresh_token")] ?: fail(401, "Unauthorized", "Unknown refresh token", "/dpl/cs/errors/token_invalid")
        endSession(old)
        return ok(newSession(accounts[old.customerId] ?: fail(401, "Unauthorized", "Account deleted", "/dpl/cs/errors/customer_not_found")))
    }

    // --- basket -----------------------------------------------------------------------------

    private fun basket(id: String): Basket = baskets[id] ?: fail(404, "BasketNotFound", "No basket $id")

    private fun item(b: Basket, itemId: String) = b.items.firstOrNull { it.id == itemId } ?: fail(404, "BasketItemNotFound", "No item $itemId in basket ${b.id}")

    private fun addItem(b: Basket, body: JsonObject) {
        val sku = body.need("sku")
        catalog.variant(sku)
        val qty = body.i("quantity") ?: 1
        if (qty < 1) fail(400, "InvalidQuantity", "Quantity must be at least 1")
        val existing = b.items.firstOrNull { it.sku == sku }
        val total = qty + (existing?.quantity ?: 0)
        if (total > catalog.stockOf(sku)) fail(409, "NotEnoughStock", "Only ${catalog.stockOf(sku)} of $sku in stock")
        if (existing != null) existing.quantity = total
        else b.items += BasketItem(nextId("item"), sku, qty, false, body["source"])
    }

    private fun itemJson(it: BasketItem): JsonObject {
        val (p, v) = catalog.variant(it.sku)
        val price = catalog.price(v)
        val stock = catalog.stockOf(it.sku)
        return obj(
            "id" to it.id, "base_product_no" to p.s("base_product_no"), "sku" to it.sku, "quantity" to it.quantity,
            "stock_level" to catalog.stockLevel(it.sku), "media_uris" to v["images"], "category_path" to p.s("category_path"),
            "name" to p["name"], "brand" to p["brand"],
            "variant" to obj("sku" to v["sku"], "price" to obj("currency_code" to price.s("currency_code"), "value" to price.d("value"),
                "reference" to price["reference"], "original" to price["original"], "base" to price["base"]),
                "dimensions" to v["dimensions"], "images" to v["images"]),
            "salesdrivers" to p["salesdrivers"], "take_back_obligation" to (p.s("category_path").orEmpty().startsWith("Haushalt")),
            "weee_take_back_enabled" to it.weee, "is_sellable" to (stock >= it.quantity), "available_stock_amount" to stock, "source" to it.source,
        )
    }

    private class Totals(val subtotal: Double, val saving: Double, val shipping: Double) { val total get() = money(subtotal + shipping) }

    private fun totals(b: Basket): Totals {
        var subtotal = 0.0
        var saving = 0.0
        var freeShipping = true
        b.items.forEach { item ->
            val (p, v) = catalog.variant(item.sku)
            val price = catalog.price(v)
            subtotal += (price.d("value") ?: 0.0) * item.quantity
            saving += (price.o("original")?.d("saving") ?: 0.0) * item.quantity
            if (p.o("shipping")?.b("free_shipping") != true) freeShipping = false
        }
        val shipping = if (b.items.isEmpty() || freeShipping || subtotal >= 50.0) 0.0 else 5.95
        return Totals(money(subtotal), money(saving), shipping)
    }

    private fun basketJson(b: Basket): JsonObject {
        val t = totals(b)
        return obj("id" to b.id, "subtotal" to t.subtotal, "shipping_cost" to t.shipping, "total_saving" to t.saving, "total" to t.total,
            "items" to b.items.map(::itemJson))
    }

    /** The offer of a basket: OfferResponse fields, and under "offer" again for the verify-order reply. */
    private fun offer(c: Call): Reply {
        val b = basket(c.body.need("basket_id"))
        val acc = customerOrNull(c)
        if (acc != null) b.customerId = acc.customerId
        val t = totals(b)
        val voucher = c.body.o("voucher")?.s("code")?.let { voucherFor(it, t.subtotal) }
        val discount = voucher?.let { voucherDiscount(it, b) } ?: 0.0
        val total = money(t.total - discount)
        val offer = obj(
            "basket_id" to b.id, "items" to b.items.map(::itemJson), "currency" to "EUR", "shipping_cost" to t.shipping,
            "total_product_price" to t.subtotal, "total_savings" to money(t.saving + discount), "total_price" to total,
            "voucher" to voucher?.let { obj("type" to it.s("type"), "value" to discount) },
            "payment" to c.body.o("payment")?.let { p ->
                // an installments payment names its plan: that plan's figures and the id of its calculation
                val n = p.i("installment_count")
                val plan = n?.takeIf { p.s("method") == "INSTALLMENTS_FACTORING" && total >= 100.0 && it in PLAN_COUNTS }?.let { installmentPlan(total, it) }
                obj("method" to p.s("method"), "installment_count" to n, "total" to total, "installment" to plan?.get("installment"),
                    "final_installment" to plan?.get("final_installment"), "interest_rate" to plan?.get("interest_rate"),
                    "total_interest" to plan?.get("total_interest"), "calculation_id" to plan?.let { "calc-${b.id}-$n" })
            },
        )
        val methods = listOf("INVOICE", "DIRECT_DEBIT", "PAYPAL", "INSTALLMENTS_FACTORING")
        val options = methods.map { m ->
            val enabled = acc != null && (m != "INSTALLMENTS_FACTORING" || total >= 100.0) && (m != "INVOICE" || total <= 1000.0)
            obj("method" to m, "enabled" to enabled, "disabled_reason" to if (enabled) null else if (acc == null) "Nur nach Anmeldung"
                else if (m == "INVOICE") "Rechnung bis 1.000 € Bestellwert" else "Ratenkauf ab 100 € Bestellwert")
        }
        val plans = if (total >= 100.0) PLAN_COUNTS.map { installmentPlan(total, it) } else null
        return ok(offer.with("offer" to offer, "payment_options" to options, "installment_plans" to plans))
    }

    /** The plan of [n] monthly installments over [total]: equal rates, the last one takes the rounding. */
    private fun installmentPlan(total: Double, n: Int): JsonObject {
        val rate = money(total / n)
        return obj("installment_count" to n, "installment" to rate, "final_installment" to money(total - rate * (n - 1)), "interest_rate" to 0.0,
            "total_interest" to 0.0, "total" to total, "effective_interest_rate" to 0.0, "credit_information_url" to null,
            "installments" to (1..n).map { k -> obj("amount" to if (k == n) money(total - rate * (n - 1)) else rate, "due_day" to java.time.LocalDate.now(catalog.zone).plusMonths(k.toLong()).toString()) })
    }

    /** An offer's or order's voucher; a refused one answers with the title the app's VoucherFailureMapper reads. */
    private fun voucherFor(code: String, subtotal: Double): JsonObject {
        val v = vouchers[code.trim().uppercase()] ?: refuseVoucher("CODE_INVALID 2", "Unknown voucher $code")
        if (subtotal < (v.d("min_order_value") ?: 0.0)) refuseVoucher("VOUCHER_MIN_VALUE_NOT_REACHED", "Minimum order value ${v.d("min_order_value")}")
        return v
    }

    private fun refuseVoucher(title: String, detail: String): Nothing =
        throw HttpError(422, problem("VoucherNotApplicable", detail).with("title" to title))

    /** Whether a voucher holds for a product: vouchers with categories only for products in them. */
    private fun voucherHolds(v: JsonObject, categoryPath: String?): Boolean =
        v.a("categories").isEmpty() || v.a("categories").any { categoryPath.orEmpty().startsWith((it as JsonPrimitive).content) }

    /** The discount over the basket items the voucher holds for: a percentage, or a fixed value up to their sum. */
    private fun voucherDiscount(v: JsonObject, b: Basket): Double {
        val eligible = b.items.sumOf { item ->
            val (p, variant) = catalog.variant(item.sku)
            if (voucherHolds(v, p.s("category_path"))) (catalog.price(variant).d("value") ?: 0.0) * item.quantity else 0.0
        }
        if (eligible == 0.0) refuseVoucher("VOUCHER_NO_ITEM_MATCHING_CATEGORY", "Voucher ${v.s("code")} holds for no item of the basket")
        return money(if (v.s("type") == "PERCENT") eligible * (v.d("value") ?: 0.0) / 100.0 else minOf(v.d("value") ?: 0.0, eligible))
    }

    // The app reads the type as VALUE or PERCENTAGE and the validity as ISO instants (valid from the
    // server's start for a year), the channels as MOBILE.
    private val started = clock()
    private fun voucherJson(v: JsonObject) = obj("code" to v.s("code"),
        "type" to (if (v.s("type") == "PERCENT") "PERCENTAGE" else "VALUE"), "value" to v.d("value"), "is_active" to true,
        "is_disabled" to false, "countries_validity" to listOf("DE", "AT", "CH"), "only_for_new_customers" to false, "restrictions" to emptyList<Any>(),
        "validity_start_time" to java.time.Instant.ofEpochMilli(started).toString(),
        "validity_end_time" to java.time.Instant.ofEpochMilli(started + 365L * 24 * 3600 * 1000).toString(),
        "channels_validity" to listOf("APP", "MOBILE"), "german_legal_text" to v.s("legal_text"),
        "global_german_legal_text" to v.s("global_legal_text"))

    // --- orders -----------------------------------------------------------------------------

    private fun placeOrder(c: Call): Reply {
        val acc = customer(c)
        val b = basket(c.body.need("basket_id"))
        if (b.items.isEmpty()) fail(422, "BasketInvalid", "Basket is empty", "/dpl/os/errors/basket_invalid")
        b.items.forEach { if (it.quantity > catalog.stockOf(it.sku)) fail(422, "BasketInvalid", "Not enough stock of ${it.sku}", "/dpl/os/errors/basket_invalid") }
        // A token counts as paid here as soon as paypal/setup has handed it out: nothing checks
        // that the approve page was opened, that approve rather than cancel was pressed, or that
        // the setup amount matches the order total. PayPal itself completes a payment only after
        // the buyer has approved it.
        if (c.body.o("payment")?.s("method") == "PAYPAL" && !payPalTokens.remove(c.body.o("payment")?.s("token")))
            fail(422, "InvalidPaymentMethod", "PayPal needs a token from paypal/setup", "/dpl/os/errors/invalid_payment_method")
        val delivery = c.body.o("delivery_address") ?: acc.addresses[acc.preferredAddressId] ?: fail(422, "InvalidAddress", "No delivery address", "/dpl/os/errors/invalid_address")
        val t = totals(b)
        val voucher = c.body.o("voucher")?.s("code")?.let { voucherFor(it, t.subtotal) }
        val discount = voucher?.let { voucherDiscount(it, b) } ?: 0.0
        val total = money(t.total - discount)
        val items = b.items.map(::itemJson)
        b.items.forEach { catalog.stock[it.sku] = catalog.stockOf(it.sku) - it.quantity }
        val id = nextId("order")
        val d = acc.details
        val payment = c.body.o("payment")?.s("method") ?: "INVOICE"
        val placed = obj(
            "id" to id, "currency" to "EUR", "sales_office" to (c.body.s("sales_office") ?: "DE"), "total_price" to total,
            "customer" to obj("salutation" to d["salutation"], "first_name" to d["first_name"], "last_name" to d["last_name"], "email" to d["email"],
                "date_of_birth" to d["date_of_birth"]) .with(*addressFields(acc.addresses[acc.preferredAddressId])),
            "items" to items, "delivery" to obj("method" to "STANDARD", "price" to t.shipping), "delivery_address" to delivery,
            "payment" to obj("method" to payment, "total" to total), "total_product_price" to t.subtotal,
            "total_savings" to money(t.saving + discount), "voucher" to voucher?.let { obj("code" to it.s("code"), "value" to discount, "type" to it.s("type")) },
        )
        orders.getOrPut(acc.customerId) { mutableListOf() } += obj(
            "id" to id, "number" to id.removePrefix("order-"), "placed_at" to Catalog.iso(clock()), "subtotal" to t.subtotal,
            "shipping_costs" to t.shipping, "voucher" to discount, "employer_discount" to 0.0, "total" to total, "currency" to "EUR",
            "status" to "CREATED", "payment_type" to payment, "delivery_address" to delivery, "billing_address" to acc.addresses[acc.preferredAddressId],
            "items" to b.items.map { item ->
                val (p, v) = catalog.variant(item.sku)
                obj("sku" to item.sku, "brand" to p.o("brand")?.s("brand_name"), "title" to p.o("name")?.s("long"),
                    "single_price" to catalog.price(v).d("value"), "quantity" to item.quantity,
                    "media_uris" to v.objs("images").map { obj("uri" to it.s("uri")) }, "variants" to v["dimensions"], "tracking_url" to null)
            },
        )
        baskets.remove(b.id)
        return created(placed)
    }

    private fun addressFields(a: JsonObject?): Array<Pair<String, Any?>> =
        listOf("street", "street_number", "zip_code", "city", "country_code", "address_addition").map { it to a?.s(it) }.toTypedArray()

    /** An order paid by invoice is open until paid: due 14 days after it was placed. */
    private fun invoice(o: JsonObject): JsonObject {
        val placed = java.time.OffsetDateTime.parse(o.need("placed_at"), java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ"))
        return obj("invoice_number" to ("9" + o.need("number")).toLong(), "external_order_id" to o.need("number").toLong(),
            "due_date" to placed.toLocalDate().plusDays(14).toString(), "customer_order_date" to placed.toLocalDate().toString(),
            "currency_code" to o.s("currency"), "payment_status" to "OPEN", "payment_type" to "INVOICE", "open_amount" to o.d("total"),
            "order" to obj("id" to o.s("id"), "subtotal" to o.d("subtotal"), "total" to o.d("total"), "shipping_costs" to o.d("shipping_costs"),
                "voucher" to o.d("voucher"), "employer_discount" to 0.0, "items" to o["items"]))
    }

    private fun ordersOf(acc: Account) = orders[acc.customerId].orEmpty().asReversed()

    // --- wishlist ---------------------------------------------------------------------------

    private fun wishlistJson(acc: Account) = obj("items" to wishlists[acc.customerId].orEmpty().values.map { w ->
        val sku = w.need("sku")
        val (p, v) = catalog.variant(sku)
        val price = catalog.price(v)
        obj("product" to obj("base_product_no" to p.s("base_product_no"), "name" to obj("long" to p.o("name")?.s("long")),
            "brand" to p.o("brand")?.let { obj("brand_name" to it.s("brand_name")) }, "stock_level" to catalog.stockLevel(sku),
            "variant" to obj("sku" to sku, "price" to obj("currency_code" to price.s("currency_code"), "value" to price.d("value"),
                "reference" to price["reference"], "original" to price["original"]), "dimensions" to v["dimensions"], "images" to v["images"])))
    })

    private fun addToWishlist(acc: Account, sku: String) {
        val (p, _) = catalog.variant(sku)
        wishlists.getOrPut(acc.customerId) { linkedMapOf() }[sku] = obj("sku" to sku, "base_product_no" to p.s("base_product_no"))
    }

    // --- user and addresses -----------------------------------------------------------------

    private fun personalDetails(acc: Account): JsonObject {
        val d = acc.details
        val invoice = acc.addresses[acc.preferredAddressId]
        return obj("customer_number" to acc.customerId, "is_default" to true, "date_of_birth" to d["date_of_birth"], "email" to d["email"],
            "phone_number" to d["phone_number"], "default_delivery_address" to invoice, "preferred_payment_method" to d["preferred_payment"],
            "billing_address_id" to acc.preferredAddressId, "salutation" to d["salutation"], "first_name" to d["first_name"],
            "last_name" to d["last_name"]).with(*addressFields(invoice))
    }

    private fun saveAddress(acc: Account, body: JsonObject, id: String): JsonObject {
        if (body.s("zip_code")?.matches(Regex("\\d{4,5}")) == false) fail(400, "InvalidAddress", "Invalid zip code", "/dpl/os/errors/invalid_address")
        val addr = body.with("id" to id)
        acc.addresses[id] = addr
        if (body.b("is_default") == true || acc.preferredAddressId == null) acc.preferredAddressId = id
        return obj("id" to id)
    }

    // --- routes -----------------------------------------------------------------------------

    private fun routes(r: Router) {
        r.on("POST dpl/cs/mobile/login") { c -> login(c) }
        r.on("POST dpl/cs/mobile/refresh") { c -> refresh(c) }
        r.on("POST dpl/cs/mobile/logout") { c -> sessionsByRefresh[c.body.s("refresh_token")]?.let(::endSession); noContent() }
        r.on("POST dpl/cs/user/reset-password") { c ->
            // Answers alike for unknown names; a known one gets a mail with a set-password token.
            accountByName(c.body.need("username"))?.let { mail(it, "RESET_PASSWORD") }
            noContent()
        }
        r.on("GET dpl/cs/mobile/account/check") { c ->
            // 204 for an account with a password; 400 with the key of what the customer must do.
            val name = c.q("username").orEmpty().trim()
            val acc = accountByName(name) ?: accounts[name]
                ?: if ('@' in name) fail(400, "EmailNotExist", "No account with this e-mail", "/dpl/cs/errors/email_not_exist")
                else fail(400, "CustomerNumberNotExist", "No such customer number", "/dpl/cs/errors/customer_number_not_exist")
            if (acc.isLight) fail(400, "NoCredentials", "The account has no password yet", "/dpl/cs/errors/no_credentials")
            noContent()
        }
        r.on("POST dpl/cs/user/light-account") { c ->
            val email = c.body.need("email")
            // 400 with the key, as the app's bad-request mapper reads a duplicate account
            if (accountByName(email) != null) fail(400, "DuplicateAccount", "Account exists", "/dpl/cs/errors/duplicate_account")
            val acc = Account((200000 + accounts.size).toString(), email, UUID.randomUUID().toString(), mutableMapOf(
                "salutation" to c.body.s("salutation"), "first_name" to c.body.s("first_name"), "last_name" to c.body.s("last_name"), "email" to email))
            acc.isLight = true
            accounts[acc.customerId] = acc
            mail(acc, "SET_PASSWORD")
            Reply(201)
        }
        r.on("POST dpl/cs/mobile/set-password") { c ->
            val password = compliant(c.body.need("password"))
            // 401 with the token key, as the app's authentication error mapper reads an unknown or used token
            val acc = passwordTokens.remove(c.body.need("token"))?.let { accounts[it] }
                ?: fail(401, "TokenInvalid", "Unknown or used token", "/dpl/cs/errors/token_invalid")
            acc.password = password; acc.isLight = false
            ok(newSession(acc))
        }
        r.on("POST dpl/cs/mobile/change-password") { c ->
            val acc = customer(c)
            // 403, as the app's password change reads a wrong current password
            if (c.body.need("current_password") != acc.password) fail(403, "WrongPassword", "Wrong password", "/dpl/cs/errors/wrong_password")
            acc.password = compliant(c.body.need("new_password"))
            noContent()
        }
        r.on("GET dpl/cs/user/personal-details") { c -> ok(personalDetails(customer(c))) }
        r.on("POST dpl/cs/user/change-email") { c ->
            val acc = customer(c)
            if (c.body.need("password") != acc.password) fail(400, "WrongPassword", "Wrong password", "/dpl/cs/errors/wrong_password")
            val email = c.body.need("new_email")
            if (accountByName(email) != null) fail(409, "DuplicateAccount", "Account exists", "/dpl/cs/errors/duplicate_account")
            if (!Regex("[^@\\s]+@[^@\\s]+\\.[a-z]{2,}").matches(email)) fail(400, "EmailInvalid", "Invalid e-mail", "/dpl/cs/errors/email_invalid")
            acc.username = email; acc.details["email"] = email
            noContent()
        }
        r.on("DELETE dpl/cs/user/account-delete") { c ->
            val acc = customer(c)
            accounts.remove(acc.customerId)
            sessionsByAccess.values.filter { it.customerId == acc.customerId }.forEach(::endSession)
            noContent()
        }
        r.on("GET dpl/cs/user/login-state") { c ->
            val acc = customer(c)
            ok(obj("customer_class" to if (acc.isLight) "LIGHT" else "REGULAR", "email_hash" to Integer.toHexString(acc.username.lowercase().hashCode()), "is_light_user" to acc.isLight))
        }
        r.on("GET dpl/cs/user/market-research-consent") { c -> customer(c).let { ok(obj("market_research_consent" to it.marketConsent, "phone_number" to it.details["phone_number"])) } }
        r.on("POST dpl/cs/user/market-research-consent") { c ->
            val acc = customer(c)
            acc.marketConsent = c.body.need("market_research_consent")
            noContent()
        }
        r.on("GET dpl/cs/user/delivery-address") { c ->
            val acc = customer(c)
            ok(obj("delivery_addresses" to acc.addresses.values.map { it.with("is_default" to (it.s("id") == acc.preferredAddressId)) },
                "is_create_allowed" to (acc.addresses.size < 10)))
        }
        r.on("POST dpl/cs/user/delivery-address/add") { c -> created(saveAddress(customer(c), c.body, nextId("addr"))) }
        r.on("POST dpl/cs/user/delivery-address") { c -> ok(saveAddress(customer(c), c.body, c.body.s("id") ?: nextId("addr"))) }
        r.on("POST dpl/cs/user/invoice-addresses") { c -> created(saveAddress(customer(c), c.body.with("is_default" to true), nextId("addr"))) }
        r.on("POST dpl/cs/user/invoice-address") { c -> ok(saveAddress(customer(c), c.body.with("is_default" to true), c.body.s("id") ?: nextId("addr"))) }
        r.on("PATCH dpl/cs/user/address/{address_id}/set-preferred") { c ->
            val acc = customer(c)
            if (c.p("address_id") !in acc.addresses) fail(404, "AddressNotFound", "No address ${c.p("address_id")}")
            acc.preferredAddressId = c.p("address_id")
            noContent()
        }
        r.on("DELETE dpl/cs/user/delivery-address/{address_id}") { c ->
            val acc = customer(c)
            acc.addresses.remove(c.p("address_id")) ?: fail(404, "AddressNotFound", "No address ${c.p("address_id")}")
            if (acc.preferredAddressId == c.p("address_id")) acc.preferredAddressId = acc.addresses.keys.firstOrNull()
            noContent()
        }
        r.on("POST dpl/ac/address-check-and-suggestions") { c ->
            val a = c.body
            val zip = a.s("zip_code")?.matches(Regex("\\d{4,5}")) == true
            val city = !a.s("city").isNullOrBlank()
            val street = !a.s("street").isNullOrBlank()
            val number = a.s("street_number")?.matches(Regex("\\d+\\s?[a-zA-Z]?(-\\d+)?")) == true
            val checked = a.with("zip_code_flag" to zip, "city_flag" to city, "street_flag" to street, "houseno_flag" to number)
            val complete = zip && city && street && number
            ok(obj("complete_addresses" to if (complete) listOf(checked) else emptyList(), "partial_addresses" to if (complete) emptyList() else listOf(checked)))
        }

        // baskets (paths chosen for the app's missing BasketApi; see README)
        r.on("POST dpl/os/api/mobile/baskets") { c ->
            val b = Basket(UUID.randomUUID().toString(), customerOrNull(c)?.customerId)
            addItem(b, c.body)
            baskets[b.id] = b
            created(basketJson(b))
        }
        r.on("GET dpl/os/api/mobile/baskets/{basket_id}") { c -> ok(basketJson(basket(c.p("basket_id")))) }
        r.on("DELETE dpl/os/api/mobile/baskets/{basket_id}") { c -> basket(c.p("basket_id")); baskets.remove(c.p("basket_id")); noContent() }
        r.on("POST dpl/os/api/mobile/baskets/{basket_id}/items") { c -> basket(c.p("basket_id")).let { addItem(it, c.body); ok(basketJson(it)) } }
        r.on("PATCH dpl/os/api/mobile/baskets/{basket_id}/items/{item_id}") { c ->
            val b = basket(c.p("basket_id"))
            val item = item(b, c.p("item_id"))
            val qty = c.body.i("quantity") ?: fail(400, "BadRequest", "quantity is required")
            if (qty <= 0) b.items.remove(item)
            else if (qty > catalog.stockOf(item.sku)) fail(409, "NotEnoughStock", "Only ${catalog.stockOf(item.sku)} of ${item.sku} in stock")
            else item.quantity = qty
            ok(basketJson(b))
        }
        r.on("DELETE dpl/os/api/mobile/baskets/{basket_id}/items/{item_id}") { c ->
            val b = basket(c.p("basket_id"))
            b.items.remove(item(b, c.p("item_id")))
            ok(basketJson(b))
        }
        r.on("PATCH dpl/os/api/mobile/baskets/{basket_id}/items/{item_id}/take-back") { c ->
            val b = basket(c.p("basket_id"))
            item(b, c.p("item_id")).weee = c.body.b("weee_take_back_enabled") ?: fail(400, "BadRequest", "weee_take_back_enabled is required")
            ok(basketJson(b))
        }
        r.on("POST dpl/os/api/mobile/offers") { c -> offer(c) }
        r.on("POST dpl/os/api/mobile/orders") { c -> placeOrder(c) }
        r.on("POST dpl/os/api/mobile/paypal/setup") { c ->
            val amount = c.body.d("amount")?.takeIf { it > 0 } ?: fail(400, "BadRequest", "amount must be positive")
            val token = "EC-${UUID.randomUUID().toString().take(8)}"
            payPalTokens += token
            ok(obj("redirect_url" to "http://${c.header("host")}/dpl/paypal/approve?token=$token&amount=$amount"))
        }
        // The PayPal page the web view shows (no real PayPal): approve goes to the app's return URL with the token, cancel to its cancel URL.
        r.on("GET dpl/paypal/approve") { c ->
            val token = c.q("token") ?: fail(400, "BadRequest", "token is required")
            val back = "http://${c.header("host")}/dpl/cv/payment"
            val page = "<html><body><p>Pay ${c.q("amount")} EUR</p><a id=\"approve\" href=\"$back/success?token=$token\">Approve</a> " +
                "<a id=\"cancel\" href=\"$back/cancel?token=$token\">Cancel</a></body></html>"
            Reply(200, contentType = "text/html; charset=utf-8", bytes = page.toByteArray(Charsets.UTF_8))
        }
        r.on("GET dpl/ohs/orders") { c -> ok(obj("orders" to ordersOf(customer(c)))) }
        r.on("GET dpl/ohs/orders/{order_id}") { c ->
            ok(ordersOf(customer(c)).firstOrNull { it.s("id") == c.p("order_id") } ?: fail(404, "OrderNotFound", "No order ${c.p("order_id")}"))
        }
        r.on("GET dpl/ohs/orders-insights") { c ->
            val list = ordersOf(customer(c))
            ok(obj("total_orders" to list.size, "total_returned_orders" to list.count { it.s("status") == "RETURNED" }))
        }
        r.on("GET dpl/ohs/invoices/open") { c -> ok(obj("invoices" to ordersOf(customer(c)).filter { it.s("payment_type") == "INVOICE" }.map(::invoice))) }

        // wishlist
        r.on("GET dpl/cs/wishlist") { c -> ok(wishlistJson(customer(c))) }
        r.on("PUT dpl/cs/wishlist-item") { c -> addToWishlist(customer(c), c.body.need("sku")); noContent() }
        r.on("PATCH dpl/cs/wishlist-item") { c ->
            val acc = customer(c)
            val sku = c.q("sku") ?: fail(400, "BadRequest", "sku is required")
            wishlists[acc.customerId]?.remove(sku) ?: fail(404, "WishListItemNotFound", "$sku is not on the wishlist")
            noContent()
        }
        r.on("POST dpl/cs/wishlist-items/merge") { c ->
            val acc = customer(c)
            c.body.objs("items").forEach { addToWishlist(acc, it.need("sku")) }
            noContent()
        }

        // stock reminders
        r.on("PUT dpl/cs/mobile/stock-reminder") { c ->
            val sku = c.body.need("sku")
            catalog.variant(sku)
            if (catalog.stockOf(sku) > 0) fail(409, "InStock", "$sku is in stock")
            val id = UUID.randomUUID().toString()
            reminders[id] = c.body.with("confirmed" to false)
            outbox += obj("to" to c.body.need("email"), "kind" to "STOCK_REMINDER_DOI", "token" to id)
            created(obj("stock_reminder_id" to id))
        }
        r.on("POST dpl/cs/mobile/stock-reminder/confirm-doi") { c ->
            val id = c.body.need("stock_reminder_id")
            val rem = reminders[id] ?: fail(404, "ReminderNotFound", "No reminder $id")
            reminders[id] = rem.with("confirmed" to true)
            noContent()
        }

        // vouchers
        r.on("GET dpl/campaign-mgmt-service/api/vouchers/{voucherCode}") { c ->
            ok(voucherJson(vouchers[c.p("voucherCode").uppercase()] ?: fail(404, "VoucherNotFound", "Unknown voucher ${c.p("voucherCode")}")))
        }
        r.on("POST dpl/campaign-mgmt-service/api/vouchers/validate") { c ->
            val v = vouchers[c.body.need("voucher_code").uppercase()] ?: fail(404, "VoucherNotFound", "Unknown voucher ${c.body.s("voucher_code")}")
            val valid = c.body.objs("products").filter { voucherHolds(v, it.s("category_path")) }
            ok(obj("valid" to valid.isNotEmpty(), "valid_products" to valid, "voucher_details" to voucherJson(v)))
        }

        // creators, follows and stream statistics
        // The app's creator links carry an id or a handle (CreatorIdentifier.Handle); the profile takes either.
        r.on("GET dpl/slcs/creators/{creator_id}/profile") { c ->
            ok(creatorJson(catalog.creators.values.firstOrNull { it.s("handle") == c.p("creator_id") } ?: catalog.creator(c.p("creator_id"))))
        }
        r.on("GET dpl/slcs/creators-suggestion") { c ->
            val size = c.q("size")?.toInt() ?: 10
            ok(obj("creators" to catalog.creators.values.sortedByDescending { cr -> follows.values.count { cr.s("id") in it } }.take(size).map(::creatorJson)))
        }
        r.on("GET dpl/cns/creator-followers") { c -> ok(obj("streamers_ids" to follows[customer(c).customerId].orEmpty().toList())) }
        r.on("POST dpl/cns/creator-followers") { c ->
            val acc = customer(c)
            val id = c.body.need("creator_id")
            catalog.creator(id)
            follows.getOrPut(acc.customerId) { linkedSetOf() } += id
            ok(obj("following_status" to "FOLLOWING"))
        }
        r.on("DELETE dpl/cns/creator-followers") { c ->
            val acc = customer(c)
            follows[acc.customerId]?.remove(c.q("creator_id") ?: fail(400, "BadRequest", "creator_id is required"))
            noContent()
        }
        for ((path, idx) in listOf("viewer-heartbeat" to 0, "views" to 1, "shares" to 2)) {
            r.on("POST dpl/hbs/$path") { c ->
                val show = c.body.need("show")
                showStats.getOrPut(show) { IntArray(3) }[idx]++
                noContent()
            }
        }
        r.on("POST dpl/slcs/ratings") { c -> ratings += c.body; noContent() }
        r.on("GET dpl/prs/personalization/cohorts") { c ->
            // userId is the customer's access token (CohortRepositoryImpl); the seed's "cohorts" name each cohort's
            // customers, and the app finds a cohort by its alias as its id
            val customerId = c.q("userId")?.let { sessionsByAccess[it]?.customerId }
            val aliases = cohorts.keys.filter { alias -> cohorts.a(alias).any { (it as JsonPrimitive).content == customerId } }
            ok(obj("cohorts" to aliases.map { obj("id" to it, "alias" to it) }))
        }

        // chat of the com/ixbefen library (api_url = host root): tokens and joins; rooms and messages in Catalog
        r.on("POST dpl/cns/chat-tokens") { c ->
            val room = c.body.need("room_arn")
            catalog.stream(room.substringAfterLast('/'))
            val user = c.body.need("user_id")
            val canSend = c.token()?.let { sessionsByAccess[it] } != null || accounts.containsKey(user)
            val token = UUID.randomUUID().toString()
            chatTokens[token] = room.substringAfterLast('/') to canSend
            ok(obj("token" to token, "session_expiration_time" to java.time.Instant.ofEpochMilli(clock() + 3_600_000L).toString(),
                "token_expiration_time" to java.time.Instant.ofEpochMilli(clock() + 600_000L).toString(),
                "capabilities" to if (canSend) listOf("SEND_MESSAGE") else emptyList()))
        }
        r.on("POST dpl/cns/chat-rooms/{show_id}/join") { c ->
            catalog.stream(c.p("show_id"))
            chatViewers.getOrPut(c.p("show_id")) { linkedSetOf() } += c.body.need("customer_id")
            noContent()
        }

        // creator posts (paths chosen for the app's missing PostService; see README)
        r.on("GET dpl/slcs/posts") { c ->
            val size = (c.q("size") ?: c.q("limit"))?.toInt() ?: 20
            val page = (c.q("page") ?: c.q("offset"))?.toInt() ?: 0
            val found = posts.filter { p -> c.q("creator_id")?.let { it == p.s("creator_id") } ?: true }
            ok(obj("posts" to found.drop(page * size).take(size).map { postJson(it) }, "total_elements" to found.size,
                "total_pages" to (found.size + size - 1) / size))
        }
        r.on("GET dpl/slcs/posts/{post_id}") { c -> ok(postJson(post(c.p("post_id")))) }
        r.on("GET dpl/slcs/posts/{post_id}/likes") { c ->
            val p = post(c.p("post_id"))
            ok(obj("likes_count" to likesOf(p), "liked" to (customerOrNull(c)?.customerId in postLikes[p.need("id")].orEmpty())))
        }
        r.on("POST dpl/slcs/posts/likes") { c ->
            val acc = customer(c)
            postLikes.getOrPut(post(c.body.need("post_id")).need("id")) { linkedSetOf() } += acc.customerId
            noContent()
        }
        r.on("DELETE dpl/slcs/posts/{post_id}/likes") { c ->
            val acc = customer(c)
            if (postLikes[post(c.p("post_id")).need("id")]?.remove(acc.customerId) != true) fail(404, "LikeNotFound", "Post was not liked")
            noContent()
        }

        // TV live messages
        r.on("POST dpl/sendLiveMessage") { c ->
            val msg = c.body.need("message")
            if (msg.length > 500) fail(400, "MessageTooLong", "At most 500 characters")
            liveMessages += obj("name" to c.body.need("name"), "message" to msg, "email" to c.body.s("email"), "sent_at" to Catalog.iso(clock()))
            noContent()
        }

        // banking details and payment
        r.on("POST dpl/pay/api/iban/validation") { c -> ok(obj("bank_details" to obj("name" to bankOf(c.body.need("iban"))))) }
        r.on("POST dpl/cs/user/banking-details") { c ->
            val acc = customer(c)
            val iban = c.body.need("iban")
            bankOf(iban)
            acc.details["account_holder"] = c.body.need("account_holder")
            acc.details["iban"] = iban.replace(" ", "").uppercase()
            noContent()
        }
        r.on("GET dpl/cs/user/banking-details") { c ->
            val acc = customer(c)
            val iban = acc.details["iban"] as? String ?: fail(404, "NoBankingDetails", "No banking details")
            ok(obj("banking_details" to obj("account_holder" to acc.details["account_holder"], "masked_iban" to iban.take(4) + "*".repeat(iban.length - 8) + iban.takeLast(4),
                "bank_name" to bankOf(iban))))
        }
        r.on("PATCH dpl/cs/user/preferred-payment") { c -> customer(c).details["preferred_payment"] = c.body.need("preferred_payment_method"); noContent() }

        // recommendations (Prudsys-like; base = host root + prudsys/)
        r.on("GET prudsys/{cid}/plugins/exec/prudsys/prudsys/core/recommendation/{service}") { c ->
            val plist = c.q("plist").orEmpty().split(',').filter { it.isNotBlank() }
            ok(obj("recommendations" to obj("area1" to obj("content" to catalog.recommend(c.q("pid"), plist, productViews).map { base ->
                obj("data" to obj("UID" to base.toLong()), "attributes" to obj("trackingtoken" to "${c.p("service")}:$base"))
            }))))
        }
        for (event in listOf("order", "productview", "basket", "click")) {
            r.on("GET prudsys/{cid}/plugins/exec/prudsys/prudsys/event/$event") { c ->
                (c.q("pid")?.split(',').orEmpty() + c.q("pids")?.split(',').orEmpty()).filter { it.isNotBlank() }.forEach { pid ->
                    val base = catalog.variants[pid]?.first?.s("base_product_no") ?: pid
                    productViews[base] = (productViews[base] ?: 0) + if (event == "productview") 1 else 2
                }
                noContent()
            }
        }
    }

    private fun bankOf(iban: String): String {
        val clean = iban.replace(" ", "").uppercase()
        val valid = clean.length in 15..34 && clean.all { it.isLetterOrDigit() } &&
            java.math.BigInteger((clean.drop(4) + clean.take(4)).map { if (it.isDigit()) "$it" else "${it - 'A' + 10}" }.joinToString("")).mod(java.math.BigInteger.valueOf(97)).toInt() == 1
        if (!valid) fail(400, "IbanInvalid", "Invalid IBAN", "/dpl/cs/errors/iban_validation_error")
        return banks[clean.substring(4, minOf(12, clean.length))] ?: "Unbekannte Bank"
    }

    private fun post(id: String) = posts.firstOrNull { it.s("id") == id } ?: fail(404, "PostNotFound", "No post $id")

    private fun likesOf(p: JsonObject) = (p.i("likes") ?: 0) + postLikes[p.need("id")].orEmpty().size

    /** A post is published when it is scheduled, else when it was written; as an ISO instant (UTC). */
    private fun publishedAt(p: JsonObject): String? = (p.s("schedule_at") ?: p.s("created_at"))?.let {
        java.time.OffsetDateTime.parse(it, java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXX")).toInstant().toString()
    }

    private fun postJson(p: JsonObject): JsonObject {
        val creator = catalog.creator(p.need("creator_id"))
        val likes = likesOf(p)
        return obj("id" to p.s("id"), "caption" to p.s("caption"), "created_at" to p.s("created_at"), "schedule_at" to publishedAt(p),
            "likes" to likes, "likes_count_formatted" to if (likes >= 1000) "${likes / 1000},${likes % 1000 / 100}K" else "$likes",
            "shares" to p.i("shares"), "comments_count" to p.i("comments_count"), "comments_count_formatted" to "${p.i("comments_count") ?: 0}",
            "creator" to obj("id" to creator.s("id"), "name" to creator.s("name"), "profile_image_url" to creator.s("profile_image_url"),
                "role" to creator.s("role"), "handle" to creator.s("handle"), "currently_live" to (catalog.streamStates().any { (id, st) -> st == "live" && id in catalog.showIdsOf(creator.need("id")) })),
            "products" to p.a("products").map { b -> obj("base_product_no" to b, "variant_id" to catalog.products[b.toString()]?.s("default_variant_sku")) },
            "post_status" to "PUBLISHED",
            "medias" to p.objs("medias").map { m ->
                obj("media_type" to m.s("media_type"), "url" to m.s("url"), "extension" to m.s("extension"),
                    "video_payload" to if (m.s("media_type") == "VIDEO") obj("thumbnail_url" to m.s("url")!!.substringBeforeLast('.') + ".jpg",
                        "metadata" to obj("duration" to m.d("duration")), "video_entries" to obj("resolutions" to listOf(obj("resolution" to "MP4_720P", "url" to m.s("url")))),
                        "preview" to obj("resolution" to "MP4_480P", "url" to m.s("url"))) else null)
            })
    }

    private fun creatorJson(cr: JsonObject): JsonObject {
        val id = cr.need("id")
        val stats = showStats.filterKeys { it in catalog.showIdsOf(id) }
        return obj("id" to id, "name" to cr.s("name"), "description" to cr.s("description"), "profile_image_url" to cr.s("profile_image_url"),
            "follower_count" to follows.values.count { id in it },
            "shows_stats" to obj("views_count" to stats.values.sumOf { it[1] }, "likes_count" to posts.filter { it.s("creator_id") == id }.sumOf(::likesOf)))
    }

    /** A show's statistics counted so far: heartbeats, views, shares (for tests). */
    fun statsOf(show: String): List<Int> = showStats[show]?.toList() ?: listOf(0, 0, 0)

    /** Stock the stand-in holds now for a variant SKU (for tests and the start command). */
    fun stockOf(sku: String): Int = catalog.stockOf(sku)
}
