// Stands in for the shop's catalogue services (pds products and stock, category tree, cross-sell,
// search and suggest, TV schedule and on-air products, creator streams, Contentful-like pages):
// the read side of the backend stand-in, built from stubs/backend/seed.json.
package stubs.backend

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Builds an in-memory catalogue from a seed JSON object and serves the read-only HTTP routes
 * registered in routes() on a Router: product and stock lookups, search with category and brand
 * facets, suggestions, TV schedules and replays, creator streams with their chat, and page
 * entries. At construction, products without their own dimensions get them derived from their
 * variants, and variants maps each SKU to its product and variant. Stock is the only mutable map,
 * and an unknown SKU counts as 0. Times come from the injected clock. A stream's state (upcoming,
 * live or recorded) is worked out from the moment this Catalog was built plus the stream's
 * starts_in_minutes. TV slots repeat every day in the device zone, and a show's id encodes its
 * date, channel index and slot. A missing product, variant, show, creator or channel passes a 404
 * code to fail. Media paths get generated placeholder PNG or PDF bytes.
 */
class Catalog(seed: JsonObject, private val clock: () -> Long) {
    val products: Map<String, JsonObject> = seed.objs("products").associateBy { it.need("base_product_no") }
        .mapValues { (_, p) -> if ("dimensions" in p) p else p.with("dimensions" to productDimensions(p)) }

    /** Variant SKU to (product, variant). */
    val variants: Map<String, Pair<JsonObject, JsonObject>> =
        products.values.flatMap { p -> p.objs("variants").map { v -> (v["sku"] as JsonPrimitive).content to (p to v) } }.toMap()

    val stock: MutableMap<String, Int> = seed.o("stock")!!.mapValues { (it.value as JsonPrimitive).content.toInt() }.toMutableMap()
    private val categories = seed.a("categories")
    private val crossSell = seed.o("cross_sell") ?: JsonObject(emptyMap())
    private val channels = seed.o("tv_channels") ?: JsonObject(emptyMap())
    val creators: Map<String, JsonObject> = seed.objs("creators").associateBy { it.need("id") }
    private val startedAt = clock()
    private val streams = seed.objs("streaming_shows")
    private val pages = seed.objs("content_pages")
    /** Campaign id to the base product numbers the campaign shows. */
    private val campaigns = seed.o("campaigns") ?: JsonObject(emptyMap())
    private val chatSeed = seed.o("chat_messages") ?: JsonObject(emptyMap())
    /** Where the streams' HLS playlists are served (the show player reads them). */
    private val streamsUrl = seed.need("streams_url")
    /** The device's zone: the app asks for a day as its own calendar shows it. */
    val zone: ZoneId = ZoneId.systemDefault()

    /** A product's dimensions as pds lists them: each type its variants have, with its values in variant order. */
    private fun productDimensions(p: JsonObject): List<JsonObject> = p.objs("variants").flatMap { it.objs("dimensions") }
        .groupBy { it.need("type") }
        .map { (type, ds) -> obj("type" to type, "values" to ds.map { it.need("value") }.distinct().map { obj("value" to it) }) }

    fun stockOf(sku: String): Int = stock[sku] ?: 0

    fun stockLevel(sku: String): String = stockOf(sku).let { if (it <= 0) "SOLD_OUT" else if (it <= 5) "LOW_STOCK" else "AVAILABLE" }

    fun variant(sku: String): Pair<JsonObject, JsonObject> = variants[sku] ?: fail(404, "ProductNotFound", "No variant $sku")

    fun price(variant: JsonObject): JsonObject = variant.o("price")!!

    fun routes(r: Router) {
        r.on("GET dpl/files/c/categories/de_{country_code}/category-tree.json") { ok(obj("categories" to categories)) }
        r.on("GET dpl/pds/products") { c -> ok(obj("products" to productList(c))) }
        r.on("GET dpl/pds/products/{sku}") { c -> ok(productBySku(c.p("sku"))) }
        r.on("GET dpl/pds/stock") { c -> ok(stockFor(baseNos(c.q("base_product_no")).flatMap { b -> product(b).objs("variants") })) }
        // A variant SKU, or (as the product repository asks for several products) comma-separated base numbers.
        r.on("GET dpl/pds/stock/{sku}") { c ->
            val key = c.p("sku")
            ok(stockFor(if (key in variants) listOf(variant(key).second) else baseNos(key).flatMap { b -> product(b).objs("variants") }))
        }
        r.on("GET dpl/feed/product/{base_product_no}/cross-sell") { c ->
            product(c.p("base_product_no"))
            ok(json(crossSell.a(c.p("base_product_no"))))
        }
        r.on("GET dpl/search/products") { c -> ok(search(c)) }
        r.on("GET dpl/suggest") { c -> ok(suggest(c.q("query").orEmpty())) }
        r.on("GET dpl/tv-shows") { c -> val now = clock(); ok(obj("tv_shows" to schedule(c).map { it.withCount(now) })) }
        r.on("GET dpl/tv-shows/{tv_show_id}") { c -> ok(tvShow(c.p("tv_show_id").toLong())) }
        r.on("GET dpl/tv-shows/productonair/{tv_channel}") { c -> ok(onAir(c.p("tv_channel"), c.q("count")?.toInt() ?: 1)) }
        r.on("GET dpl/slcs/show-recommendations") { ok(showsByState(streams)) }
        r.on("GET dpl/slcs/show-recommendations/upcoming") { ok(json(streams.map(::show).filter { it.s("_state") == "upcoming" }.map(::public))) }
        r.on("GET dpl/slcs/shows/{show_id}") { c ->
            ok(public(show(streams.firstOrNull { it.s("id") == c.p("show_id") } ?: fail(404, "ShowNotFound", "No show ${c.p("show_id")}"))))
        }
        r.on("GET dpl/slcs/creators/{creator_id}/show-recommendations") { c ->
            creator(c.p("creator_id"))
            val page = c.q("page")?.toInt() ?: 0
            val size = c.q("size")?.toInt() ?: 20
            ok(showsByState(streams.filter { it.s("creator_id") == c.p("creator_id") }.drop(page * size).take(size)))
        }
        r.on("GET contentful/spaces/{space}/environments/{env}/entries") { c -> ok(page(c)) }
        r.on("GET media/**") { c -> Reply(200, contentType = "image/png", bytes = placeholderImage(c.p("rest"))) }
        r.on("GET streams/{id}/{file}") { c -> Reply(200, contentType = "application/vnd.apple.mpegurl", bytes = playlist(stream(c.p("id")), c.p("file")).toByteArray()) }
        r.on("GET dpl/tvchannels/{channel}/hourly-recordings/{timestamp}") { c -> ok(hourlyRecording(c.p("channel"), c.p("timestamp").toLong())) }
        r.on("GET dpl/tvchannels/skus/{sku}/cleanfeeds/last") { c -> ok(lastCleanfeed(c.p("sku"))) }
        r.on("GET tv/api/v1/tvchannels/{channel}/livestream") { c ->
            channelIndex(c.p("channel"))
            ok(obj("tvChannel" to c.p("channel"), "urls" to listOf(video("https://streams.invalid/tv/${c.p("channel")}/live.m3u8"))))
        }
        r.on("GET dpl/cns/chat-rooms") { c -> val id = stream(c.q("show_id")).need("id"); ok(obj("room_arn" to roomArn(id), "show_id" to id)) }
        r.on("GET dpl/cns/chat-messages/live") { c -> ok(chat(stream(c.q("show_id")), null, "BEFORE", null)) }
        r.on("GET dpl/cns/chat-messages") { c -> ok(chat(stream(c.q("show_id")), c.q("time"), c.q("strategy") ?: "AFTER", c.q("size")?.toInt())) }
    }

    fun product(baseNo: String): JsonObject = products[baseNo] ?: fail(404, "ProductNotFound", "No product $baseNo")

    /** Base numbers of a base_product_no query: comma separated, maybe still URL-encoded. */
    private fun baseNos(raw: String?): List<String> =
        raw.orEmpty().replace("%2C", ",", ignoreCase = true).split(',').map { it.trim() }.filter { it.isNotEmpty() }

    private fun productList(c: Call): List<JsonObject> {
        if (c.q("filter_sales_drivers_only") == "true") return products.values.filter { it.a("salesdrivers").isNotEmpty() }
        val short = c.q("return_short_response") == "true"
        return baseNos(c.q("base_product_no")).mapNotNull { products[it] }
            .map { if (short) it.with("description" to null, "ingredients" to null, "additional_information" to null) else it }
    }

    /** pds/products/{sku} takes a base product number or a variant SKU. */
    private fun productBySku(sku: String): JsonObject = products[sku] ?: variants[sku]?.first ?: fail(404, "ProductNotFound", "No product $sku")

    private fun stockFor(vs: List<JsonObject>) = obj("stock" to vs.map { v ->
        val sku = (v["sku"] as JsonPrimitive).content
        obj("sku" to sku, "amount" to stockOf(sku), "stock_reminder" to (stockOf(sku) == 0))
    })

    // --- search -----------------------------------------------------------------------------

    private fun matches(p: JsonObject, words: List<String>): Boolean {
        val text = listOf(p.o("name")?.s("long"), p.o("name")?.s("short"), p.o("brand")?.s("brand_name"), p.s("category_path"), p.s("description"), p.s("base_product_no"))
            .joinToString(" ").lowercase(Locale.ROOT)
        return words.all { text.contains(it) }
    }

    private fun search(c: Call): JsonObject {
        val query = c.q("query")?.trim().orEmpty()
        val words = query.lowercase(Locale.ROOT).split(' ').filter { it.isNotBlank() }
        val categoryFilter = c.query["category_path"].orEmpty() + c.query["category_path_filter"].orEmpty()
        // A category chip's value names the category first (see the facets below); read such a value forward.
        val paths = categoryFilter.map { v -> if (products.values.any { it.s("category_path").orEmpty().startsWith(v) }) v else v.split('/').reversed().joinToString("/") }
        val brandFilter = c.query["brand"].orEmpty() + c.query["brand_filter"].orEmpty()
        var found = products.values.filter { matches(it, words) }
            .filter { p -> paths.isEmpty() || paths.any { p.s("category_path").orEmpty().startsWith(it) } }
            .filter { p -> brandFilter.isEmpty() || p.o("brand")?.s("brand_name") in brandFilter }
        val lineFilter = c.query["product_line_filter"].orEmpty()
        found = found.filter { p -> lineFilter.isEmpty() || p.o("brand")?.s("product_line_name") in lineFilter }
        c.q("campaign_id")?.let { id -> found = found.filter { p -> campaigns.a(id).any { (it as JsonPrimitive).content == p.s("base_product_no") } } }
        found = when (c.q("sort")?.uppercase()) {
            "PRICE_ASCENDING" -> found.sortedBy { defaultPrice(it) }
            "PRICE_DESCENDING" -> found.sortedByDescending { defaultPrice(it) }
            "NEWEST" -> found.sortedByDescending { it.b("is_new") == true }
            "PRICE_REDUCTION_DESCENDING" -> found.sortedByDescending { price(variant(it.need("default_variant_sku")).second).o("original")?.i("saving_percent") ?: 0 }
            "RECENTLY_ON_TV" -> found.sortedByDescending { lastOnTv(it.need("base_product_no"))?.end ?: 0L }
            else -> found
        }
        val size = c.q("size")?.toInt() ?: 24
        val page = c.q("page")?.toInt() ?: 1 // the app counts pages from 1
        // Category options: the chosen category, then those one level below it (the top level when none is chosen), each
        // as its path from itself up ("Küche/Haushalt"): the app labels an option with its first part.
        val depth = paths.maxOfOrNull { it.count { ch -> ch == '/' } + 1 } ?: 0
        val facetValues = paths.take(1).associate { it.split('/').reversed().joinToString("/") to found.size } +
            found.map { it.s("category_path").orEmpty().split('/') }.filter { it.size > depth }
                .groupingBy { it.take(depth + 1).reversed().joinToString("/") }.eachCount()
        val brandValues = found.mapNotNull { it.o("brand")?.s("brand_name") }.groupingBy { it }.eachCount()
        return obj(
            "service_took" to 1,
            "total_hits" to found.size,
            "auto_correct" to null,
            "redirect" to null,
            "user_hint" to null,
            "hits" to found.drop((page - 1).coerceAtLeast(0) * size).take(size).map(::hit),
            "facets" to obj(
                "category_path_filter" to obj("display_name" to "Kategorie", "priority" to 1,
                    "options" to facetValues.map { obj("value" to it.key, "doc_count" to it.value) }),
                "brand_filter" to obj("display_name" to "Marke", "priority" to 2,
                    "options" to brandValues.map { obj("value" to it.key, "doc_count" to it.value) }),
            ),
            "search_params" to obj("page" to page, "query" to query.ifEmpty { null }, "sort" to (c.q("sort") ?: "RELEVANCY"),
                "country_code" to (c.q("country_code")?.uppercase() ?: "DE"), "sales_channel" to (c.q("sales_channel") ?: "CLASSIC_APP"), "size" to size,
                "filters" to mapOf("category_path_filter" to categoryFilter, "brand_filter" to brandFilter, "product_line_filter" to lineFilter)
                    .filterValues { it.isNotEmpty() }.ifEmpty { null }?.let { f -> obj(*f.map { it.key to it.value }.toTypedArray()) },
                "filter_context" to null, "campaign_id" to c.q("campaign_id"), "show_all_pdm_filters" to false),
        )
    }

    private fun defaultPrice(p: JsonObject): Double = price(variant(p.need("default_variant_sku")).second).d("value") ?: 0.0

    private fun hit(p: JsonObject): JsonObject {
        val (_, v) = variant(p.need("default_variant_sku"))
        val sku = (v["sku"] as JsonPrimitive).content
        val price = price(v)
        val original = price.o("original")
        val image = v.objs("images").firstOrNull()?.s("uri")
        return obj(
            "base_product_no" to p.s("base_product_no"),
            "brand" to p.o("brand")?.let { obj("long_name" to it.s("brand_name"), "short_name" to (it.s("brand_name_short") ?: it.s("brand_name"))) },
            "category_path" to p.s("category_path"),
            "product_line" to p.o("brand")?.s("product_line_name"),
            "product_name" to obj("long_name" to p.o("name")?.s("long"), "short_name" to (p.o("name")?.s("short") ?: p.o("name")?.s("long"))),
            "product_price" to obj("sales_driver" to p.objs("salesdrivers").firstOrNull()?.s("name")),
            "variant_details" to obj(
                "sku" to sku,
                "current_price" to obj("value" to price.d("value"), "original" to original?.let { obj("value" to it.d("value"), "saving_percent" to it.i("saving_percent")) },
                    "reference" to price.o("reference")?.let { obj("value" to it.d("value"), "saving_percent" to it.i("saving_percent")) },
                    "base" to price.o("base"), "is_reduced" to (original != null)),
                "sizes" to v.objs("dimensions").filter { it.s("type") == "SIZE" }.map { it.s("value") },
                "colors" to v.objs("dimensions").filter { it.s("type") == "COLOR" }.map { it.s("value") },
                "image" to image?.let { obj("url" to it, "height" to null, "width" to null) },
                "in_stock" to (stockOf(sku) > 0),
            ),
            "display_price" to obj("amount" to price.d("value"), "is_reduced" to (original != null), "is_starting_price" to (p.b("show_starting_price") == true),
                "detailed_price" to original?.let { obj("value" to it.d("value"), "saving_percent" to it.i("saving_percent")) }, "base_price" to price.o("base")),
            "is_free_shipping" to (p.o("shipping")?.b("free_shipping") == true),
            "is_new_in_shop" to p.b("is_new"),
            "product_swatches" to p.objs("variants").mapNotNull { sw ->
                sw.objs("dimensions").firstOrNull { it.s("type") == "COLOR" }?.let { color ->
                    val s = (sw["sku"] as JsonPrimitive).content
                    obj("color_code" to null, "color_name" to color.s("value"), "sku" to s, "in_stock" to (stockOf(s) > 0),
                        "image" to sw.objs("images").firstOrNull()?.let { obj("url" to it.s("uri")) })
                }
            },
        )
    }

    private fun suggest(query: String): JsonObject {
        val q = query.trim().lowercase(Locale.ROOT)
        if (q.isEmpty()) return obj("service_took" to 0, "suggestions" to emptyList<Any>())
        val words = q.split(' ').filter { it.isNotBlank() }
        val productHits = products.values.filter { matches(it, words) }.map { p ->
            obj("text" to p.o("name")?.s("long"), "type" to "PRODUCT", "category_path" to p.s("category_path"), "base_product_no" to p.s("base_product_no"),
                "image" to variant(p.need("default_variant_sku")).second.objs("images").firstOrNull()?.let { obj("uri" to it.s("uri")) })
        }
        val categoryHits = products.values.mapNotNull { it.s("category_path") }
            .flatMap { path -> path.split('/').indices.map { path.split('/').take(it + 1).joinToString("/") } }
            .distinct().filter { it.substringAfterLast('/').lowercase(Locale.ROOT).startsWith(q) }
            .map { obj("text" to it.substringAfterLast('/'), "type" to "CATEGORY", "category_path" to it) }
        val brandHits = products.values.mapNotNull { it.o("brand")?.s("brand_name") }.distinct()
            .filter { it.lowercase(Locale.ROOT).startsWith(q) }.map { obj("text" to it, "type" to "BRAND") }
        val creatorHits = creators.values.filter { it.s("name").orEmpty().lowercase(Locale.ROOT).contains(q) }
            .map { obj("text" to it.s("name"), "type" to "CREATOR", "creator_id" to it.s("id")) }
        return obj("service_took" to 1, "suggestions" to (categoryHits + brandHits + creatorHits + productHits))
    }

    // --- TV ---------------------------------------------------------------------------------

    private class TvShow(val id: Long, val channel: String, val start: Long, val end: Long, val slot: JsonObject)

    private fun TvShow.base(now: Long) = obj(
        "id" to id, "title" to slot.s("title"), "channel" to channel, "date_time" to iso(start),
        "presenters" to slot.a("presenters"), "is_on_air" to (now in start until end),
    )

    private fun TvShow.withCount(now: Long) = base(now).with("displayed_products_total" to slot.a("products").size)

    /** The programme of one channel on one day: the seed's daily slots, ids yyyyMMdd * 100 + channel * 10 + slot. */
    private fun day(channelIndex: Int, channel: String, date: LocalDate): List<TvShow> =
        channels.objs(channel).mapIndexed { i, slot ->
            val start = date.atTime(LocalTime.parse(slot.need("start"))).atZone(zone).toInstant().toEpochMilli()
            val id = (date.year * 10000L + date.monthValue * 100 + date.dayOfMonth) * 100 + channelIndex * 10 + i
            TvShow(id, channel, start, start + (slot.i("minutes") ?: 60) * 60_000L, slot)
        }.sortedBy { it.start }

    /** The app sends an instant (its day's bounds, in UTC): the device's day it falls on; else a plain date. */
    private fun dateOf(raw: String?, fallback: LocalDate): LocalDate =
        raw?.let { runCatching { java.time.Instant.parse(it).atZone(zone).toLocalDate() }.getOrNull() }
            ?: raw?.takeIf { it.length >= 10 }?.let { runCatching { LocalDate.parse(it.substring(0, 10)) }.getOrNull() } ?: fallback

    private fun schedule(c: Call): List<TvShow> {
        val today = LocalDate.now(zone)
        val from = dateOf(c.q("date_start"), today)
        val to = dateOf(c.q("date_end"), from)
        val names = channels.keys.toList()
        return names.withIndex().filter { c.q("channel").isNullOrBlank() || it.value == c.q("channel") }.flatMap { (idx, ch) ->
            generateSequence(from) { it.plusDays(1) }.takeWhile { !it.isAfter(to) }.flatMap { day(idx, ch, it) }
        }
    }

    private fun tvShow(id: Long): JsonObject {
        val date = runCatching { LocalDate.of((id / 1_000_000).toInt(), ((id / 10_000) % 100).toInt(), ((id / 100) % 100).toInt()) }
            .getOrNull() ?: fail(404, "TvShowNotFound", "No TV show $id")
        val idx = ((id / 10) % 10).toInt()
        val show = channels.keys.toList().getOrNull(idx)?.let { day(idx, it, date) }?.firstOrNull { it.id == id }
            ?: fail(404, "TvShowNotFound", "No TV show $id")
        return show.base(clock()).with("products" to show.slot.a("products").map { obj("base_product_no" to it, "type" to "PRESENTED") })
    }

    private fun onAir(channel: String, count: Int): JsonObject {
        val idx = channels.keys.indexOf(channel).takeIf { it >= 0 } ?: fail(404, "ChannelNotFound", "No channel $channel")
        val now = clock()
        val today = LocalDate.now(zone)
        val current = (day(idx, channel, today.minusDays(1)) + day(idx, channel, today)).lastOrNull { now in it.start until it.end }
        return obj("product_nos" to current?.slot?.a("products").orEmpty().take(count))
    }

    // --- creator streams --------------------------------------------------------------------

    /** A seed stream with its times worked out from the stand-in's start and its state (_state). */
    private fun show(s: JsonObject): JsonObject {
        val start = startedAt + (s.i("starts_in_minutes") ?: 0) * 60_000L
        val end = start + (s.i("minutes") ?: 60) * 60_000L
        val now = clock()
        val state = if (now < start) "upcoming" else if (now < end) "live" else "recorded"
        val creator = creator(s.need("creator_id"))
        return obj(
            "id" to s.s("id"), "title" to s.s("title"), "_state" to state,
            "creator" to obj("id" to creator.s("id"), "name" to creator.s("name"), "profile_image_url" to creator.s("profile_image_url"),
                "role" to creator.s("role"), "handle" to creator.s("handle"), "currently_live" to streams.any { it.s("creator_id") == creator.s("id") && liveNow(it) }),
            // Upcoming streams play their teaser from the stream's address until they go live.
            "playback_url" to if (state == "recorded") "$streamsUrl${s.s("id")}/vod.m3u8" else "$streamsUrl${s.s("id")}/live.m3u8",
            "recordings" to if (state == "recorded") listOf(obj("rewatch_url" to "$streamsUrl${s.s("id")}/vod.m3u8",
                "duration" to (end - start) / 1000.0, "started_at" to instant(start), "ended_at" to instant(end))) else emptyList<Any>(),
            "products" to s.a("products").map { b -> obj("base_product_no" to b, "variant_id" to products[b.toString()]?.s("default_variant_sku")) },
            "scheduled_at" to iso(start),
            "started_at" to if (state != "upcoming") iso(start) else null,
            "ended_at" to if (state == "recorded") iso(end) else null,
            "duration_in_seconds" to (end - start) / 1000.0,
            "categories" to emptyList<Any>(), "time_offsets" to emptyList<Any>(), "vouchers" to s.objs("vouchers"),
        )
    }

    /**
     * A stream's HLS media playlist in ten-second segments: the recording (vod.m3u8) whole, with its end;
     * the live stream (live.m3u8) its last minute by now, with no end.
     */
    private fun playlist(s: JsonObject, file: String): String {
        val start = startedAt + (s.i("starts_in_minutes") ?: 0) * 60_000L
        val seconds = (s.i("minutes") ?: 60) * 60
        val recorded = file == "vod.m3u8"
        if (!recorded && file != "live.m3u8") fail(404, "NotFound", "No stream file $file")
        val last = if (recorded) seconds / 10 else ((clock() - start) / 10_000).coerceAtLeast(0).toInt()
        val first = if (recorded) 0 else (last - 6).coerceAtLeast(0)
        return buildString {
            append("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:$first\n")
            for (n in first until last) append("#EXTINF:10.0,\nsegment-$n.ts\n")
            if (recorded) append("#EXT-X-ENDLIST\n")
        }
    }

    /** Stream id to "upcoming", "live" or "recorded" at this moment. */
    fun streamStates(): Map<String, String> = streams.associate { it.need("id") to show(it).need("_state") }

    private fun liveNow(s: JsonObject): Boolean {
        val start = startedAt + (s.i("starts_in_minutes") ?: 0) * 60_000L
        return clock() in start until start + (s.i("minutes") ?: 60) * 60_000L
    }

    private fun public(show: JsonObject) = JsonObject(show - "_state")

    private fun showsByState(list: List<JsonObject>): JsonObject {
        val shows = list.map(::show)
        return obj("live" to shows.filter { it.s("_state") == "live" }.map(::public),
            "upcoming" to shows.filter { it.s("_state") == "upcoming" }.map(::public),
            "recorded" to shows.filter { it.s("_state") == "recorded" }.map(::public))
    }

    fun showIdsOf(creatorId: String): Set<String> = streams.filter { it.s("creator_id") == creatorId }.mapNotNull { it.s("id") }.toSet()

    fun creator(id: String): JsonObject = creators[id] ?: fail(404, "CreatorNotFound", "No creator $id")

    fun roomArn(showId: String) = "arn:local:ivschat:room/$showId"

    fun stream(id: String?): JsonObject = streams.firstOrNull { it.s("id") == id } ?: fail(404, "ShowNotFound", "No show $id")

    /** Chat of a stream: the seed's messages, timed from the stream's start, that were sent by now. */
    private fun chat(stream: JsonObject, time: String?, strategy: String, size: Int?): JsonObject {
        val start = startedAt + (stream.i("starts_in_minutes") ?: 0) * 60_000L
        val now = clock()
        val all = chatSeed.objs(stream.need("id")).mapIndexed { n, m -> (start + (m.i("after_start_seconds") ?: 0) * 1000L) to (n to m) }
            .filter { it.first <= now }.sortedBy { it.first }
        val at = time?.let { java.time.Instant.parse(it).toEpochMilli() }
        var picked = when {
            at == null -> all
            strategy.equals("BEFORE", ignoreCase = true) -> all.filter { it.first < at }
            else -> all.filter { it.first > at }
        }
        if (size != null) picked = if (strategy.equals("BEFORE", ignoreCase = true)) picked.takeLast(size) else picked.take(size)
        return obj(
            "room_arn" to roomArn(stream.need("id")),
            "meta_data" to obj("request_time" to java.time.Instant.ofEpochMilli(now).toString(),
                "first_message" to all.firstOrNull()?.let { java.time.Instant.ofEpochMilli(it.first).toString() },
                "last_message" to all.lastOrNull()?.let { java.time.Instant.ofEpochMilli(it.first).toString() }),
            "messages" to picked.map { (t, nm) ->
                val (n, m) = nm
                obj("content" to m.s("content"), "message_id" to "${stream.s("id")}-$n", "received_time" to java.time.Instant.ofEpochMilli(t).toString(),
                    "attributes" to obj("sender_user_id" to m.s("username"), "sender_username" to m.s("username"), "type" to (m.s("type") ?: "VIEWER"), "count" to m.s("count")))
            },
        )
    }

    // --- TV replays and live stream ---------------------------------------------------------

    private fun channelIndex(channel: String) = channels.keys.indexOf(channel).takeIf { it >= 0 } ?: fail(404, "ChannelNotFound", "No channel $channel")

    private fun video(src: String) = obj("poster" to src.substringBeforeLast('/') + "/poster.jpg", "screenType" to "16:9",
        "sources" to listOf(obj("src" to src, "type" to "application/x-mpegURL")))

    /** The hour of a channel that starts at the timestamp (seconds or millis): available once it is over, for 24 hours. */
    private fun hourlyRecording(channel: String, timestamp: Long): JsonObject {
        val idx = channelIndex(channel)
        val from = if (timestamp < 100_000_000_000L) timestamp * 1000 else timestamp
        val to = from + 3_600_000L
        val available = to <= clock() && clock() - from <= 24 * 3_600_000L
        val date = java.time.Instant.ofEpochMilli(from).atZone(zone).toLocalDate()
        val shows = (day(idx, channel, date.minusDays(1)) + day(idx, channel, date)).filter { it.start < to && it.end > from }
        return obj("tvChannel" to channel, "availability" to available,
            "urls" to if (available) listOf(video("https://streams.invalid/tv/$channel/$from.m3u8")) else null,
            "presentSkus" to shows.flatMap { sh -> sh.slot.a("products").mapIndexed { n, b ->
                obj("sku" to (products[b.toString()]?.s("default_variant_sku") ?: b.toString()), "offset" to maxOf(0L, (sh.start - from) / 1000).toInt() + n * 600)
            } })
    }

    /** The last TV presentation of a product within the past week, if there was one. */
    private fun lastCleanfeed(sku: String): JsonObject {
        val base = variants[sku]?.first?.s("base_product_no") ?: products[sku]?.s("base_product_no") ?: fail(404, "ProductNotFound", "No product $sku")
        val last = lastOnTv(base)
        return obj("availability" to (last != null), "urls" to listOfNotNull(last?.let { video("https://streams.invalid/cleanfeeds/$base/${it.id}.m3u8") }))
    }

    private fun lastOnTv(base: String): TvShow? {
        val today = LocalDate.now(zone)
        return channels.keys.withIndex().flatMap { (idx, ch) -> (7 downTo 0).flatMap { day(idx, ch, today.minusDays(it.toLong())) } }
            .filter { it.end <= clock() && it.slot.a("products").any { p -> p.toString() == base } }.maxByOrNull { it.end }
    }

    // --- recommendations (Prudsys-like) -----------------------------------------------------

    /** Products for a product (its cross-sell, then its category) or a list; by views otherwise. */
    fun recommend(pid: String?, plist: List<String>, views: Map<String, Int>): List<String> {
        val base = pid?.let { variants[it]?.first?.s("base_product_no") ?: it }
        val exclude = (plist.map { variants[it]?.first?.s("base_product_no") ?: it } + listOfNotNull(base)).toSet()
        val ranked = if (base != null && products.containsKey(base)) {
            val cat = products.getValue(base).s("category_path").orEmpty().substringBefore('/')
            crossSell.a(base).map { it.toString() } + products.values.filter { it.s("category_path").orEmpty().startsWith(cat) }.map { it.need("base_product_no") }
        } else products.keys.sortedByDescending { views[it] ?: 0 }
        return (ranked + products.keys).distinct().filter { it !in exclude }.take(10)
    }

    // --- content pages (Contentful-like) ----------------------------------------------------
    // A page's "media" are its downloads (assets marked "download": true); the others are pictures its entries use.
    // A page's "entries" are entries its slots only link to (a promotion bar's target).

    private fun page(c: Call): JsonObject {
        if (c.q("content_type") != null && c.q("content_type") != "page") fail(400, "InvalidQuery", "Only content_type=page is served")
        val found = pages.filter { p ->
            (c.q("fields.pagetitle")?.let { it == p.s("title") } ?: true) && (c.q("sys.id")?.let { it == p.s("id") } ?: true)
        }
        val entries = found.flatMap { p ->
            p.objs("slots").flatMap { slot ->
                // page -> slot -> container (publishing date) -> component, as the app's PageContainerMapper reads them
                listOf(entry(slot.need("id"), "slot", obj("slottitle" to slot.s("slottitle"),
                    "containers" to slot.objs("entries").map { obj("sys" to obj("id" to "container-${it.s("id")}")) }))) +
                    slot.objs("entries").flatMap { e ->
                        listOf(entry("container-${e.need("id")}", "container", obj("publishedon" to (e.s("published_on") ?: p.s("published_on")),
                            "item" to obj("sys" to obj("id" to e.s("id"))), "itemList" to listOf(obj("sys" to obj("id" to e.s("id")))))),
                            entry(e.need("id"), e.need("content_type"), e.o("fields") ?: obj()))
                    }
            } + p.objs("entries").map { e -> entry(e.need("id"), e.need("content_type"), e.o("fields") ?: obj()) }
        }
        val assets = found.flatMap { it.objs("assets") }.map { a ->
            obj("sys" to obj("id" to a.s("id"), "type" to "Asset"), "fields" to obj("title" to a.s("title"),
                "file" to obj("url" to a.s("url"), "details" to obj("image" to obj("width" to a.i("width"), "height" to a.i("height"))))))
        }
        // Unlike Contentful's delivery API, which pages results by its skip and limit query
        // parameters, this stub ignores both: it always returns every matching page and reports
        // skip 0 and limit 100.
        return obj(
            "sys" to obj("type" to "Array"), "total" to found.size, "skip" to 0, "limit" to 100,
            "items" to found.map { p ->
                obj("sys" to obj("id" to p.s("id"), "type" to "Entry", "locale" to (c.q("locale") ?: "de-DE")),
                    "fields" to obj("pagetitle" to p.s("title"), "pagetype" to p.s("pagetype"),
                        "items" to p.objs("slots").map { obj("sys" to obj("id" to it.s("id"), "type" to "Link", "linkType" to "Entry")) },
                        "media" to p.objs("assets").filter { it.s("download") == "true" }.map { obj("sys" to obj("id" to it.s("id"), "type" to "Link", "linkType" to "Asset")) }))
            },
            "includes" to obj("Entry" to entries, "Asset" to assets),
        )
    }

    private fun entry(id: String, type: String, fields: JsonElement) =
        obj("sys" to obj("id" to id, "type" to "Entry", "contentType" to obj("sys" to obj("id" to type))), "fields" to fields)

    /** A product's picture or document (a .pdf) under the shop base: the placeholder, for a product the shop has. */
    fun picture(c: Call): Reply {
        val path = product(c.p("base_product_no")).need("base_product_no") + "/" + c.p("picture")
        if (path.endsWith(".pdf")) return Reply(200, contentType = "application/pdf", bytes = placeholderPdf(path))
        return Reply(200, contentType = "image/png", bytes = placeholderImage(path))
    }

    /**
     * A one-page PDF (A4, 595 x 842 points) that names the document, in place of the shop's documents:
     * catalogue, pages, the page with its text in Helvetica, the cross-reference table of the objects' offsets.
     */
    private fun placeholderPdf(path: String): ByteArray {
        val text = "BT /F1 18 Tf 56 760 Td (" + path.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)") + ") Tj ET"
        val objects = listOf(
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length ${text.length} >>\nstream\n$text\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
        )
        val pdf = StringBuilder("%PDF-1.4\n")
        val offsets = objects.mapIndexed { i, body -> pdf.length.also { pdf.append("${i + 1} 0 obj\n$body\nendobj\n") } }
        val xref = pdf.length
        pdf.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
        offsets.forEach { pdf.append(String.format(Locale.ROOT, "%010d 00000 n \n", it)) }
        pdf.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        return pdf.toString().toByteArray(Charsets.ISO_8859_1)
    }

    /**
     * A plain square PNG whose colour follows the image path, in place of the shop's pictures; a dark
     * colour (each channel 0x10..0x4f), so the white titles the content pages lay over it stay readable.
     */
    private fun placeholderImage(path: String): ByteArray {
        val img = java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB)
        val rgb = path.hashCode() and 0x3f3f3f or 0x101010
        for (x in 0 until 64) for (y in 0 until 64) img.setRGB(x, y, rgb)
        return java.io.ByteArrayOutputStream().also { javax.imageio.ImageIO.write(img, "png", it) }.toByteArray()
    }

    companion object {
        /** An ISO-8601 instant (UTC), as the recorded chat reads a recording's start. */
        fun instant(millis: Long): String = java.time.Instant.ofEpochMilli(millis).toString()

        fun iso(millis: Long): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ROOT)
            .apply { timeZone = TimeZone.getTimeZone("Europe/Berlin") }.format(Date(millis))
    }
}

