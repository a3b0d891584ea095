// Stands in for the shop's backend hosts (the "limelight" shop API under /dpl/, the search and
// suggest service, the Contentful-like content service and the chat endpoints of com/ixbefen),
// none of which can be reached here. A small in-memory server on the loopback address of this
// machine; its state comes from stubs/backend/seed.json and changes with every call.
package stubs.backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Executors
import java.security.KeyStore
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

/**
 * The running stand-in. [start] binds a free port of 127.0.0.1 and returns the shop base URL
 * (`http://127.0.0.1:PORT/dpl/`); it also sets the system properties PROP_* (backend.url, ...)
 * that the app's settings read.
 */
class BackendStandIn private constructor(private val server: HttpServer, val shop: Shop, private val assets: HttpsServer) {
    val socket = LiveStatusSocket(shop)

    val port: Int get() = server.address.port
    val hostUrl: String get() = "http://127.0.0.1:$port/"
    val baseUrl: String get() = "${hostUrl}dpl/"
    val contentUrl: String get() = "${hostUrl}contentful/spaces/local/environments/master/"
    val tvUrl: String get() = "${hostUrl}tv/api/v1/"
    val mediaUrl: String get() = "${hostUrl}media/de/products/"
    val recommendationUrl: String get() = "${hostUrl}prudsys/"

    fun stop() {
        socket.stop()
        server.stop(0)
        assets.stop(0)
        synchronized(Companion) { if (running === this) running = null }
    }

    companion object {
        /** Shop base URL (limelight and search): `http://127.0.0.1:PORT/dpl/`. */
        const val PROP_URL = "backend.url"
        /** Content service base: `http://127.0.0.1:PORT/contentful/spaces/local/environments/master/`. */
        const val PROP_CONTENT_URL = "backend.content.url"
        /** Host root, for the chat library's api_url: `http://127.0.0.1:PORT/`. */
        const val PROP_HOST_URL = "backend.host.url"
        /** Live TV stream base, in place of https://tv.example/api/v1/. */
        const val PROP_TV_URL = "backend.tv.url"
        /** Recommendation (Prudsys-like) base: `http://127.0.0.1:PORT/prudsys/`. */
        const val PROP_RECOMMENDATION_URL = "backend.recommendation.url"
        /** Live-status web socket: `ws://127.0.0.1:PORT2/`, in place of wss://websocket.core.example. */
        const val PROP_SOCKET_URL = "backend.socket.url"
        /** Product picture base, in place of https://pic.shop.example/media/de/products/. */
        const val PROP_MEDIA_URL = "backend.media.url"
        /** Optional path of another seed file. */
        const val PROP_SEED = "backend.seed"

        @Volatile
        private var running: BackendStandIn? = null

        /** The stand-in this JVM runs, started on first use. */
        @JvmStatic
        // (a startNew() since may have pointed the settings elsewhere: point them back at this one)
        fun shared(): BackendStandIn = synchronized(this) { (running ?: launch().also { running = it }).also { it.pointSettings() } }

        /** Starts (or reuses) the stand-in and returns its shop base URL. */
        @JvmStatic
        fun start(): String = shared().baseUrl

        /** A fresh stand-in with its own state, for a test that needs a clean shop. */
        @JvmStatic
        fun startNew(): BackendStandIn = launch()

        private fun launch(): BackendStandIn {
            val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
            // The content service's pictures: Contentful hands out protocol-relative asset URLs
            // ("//host/path"), which the app completes with "https:"; so they are served over TLS too.
            val assets = HttpsServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
            assets.httpsConfigurator = HttpsConfigurator(tls)
            val shop = Shop(loadSeed("http://127.0.0.1:${server.address.port}/", "//127.0.0.1:${assets.address.port}/"))
            server.executor = Executors.newCachedThreadPool { r -> Thread(r, "backend-stand-in").apply { isDaemon = true } }
            assets.executor = server.executor
            val standIn = BackendStandIn(server, shop, assets)
            server.createContext("/") { ex -> standIn.handle(ex) }
            assets.createContext("/") { ex -> standIn.handle(ex) }
            server.start()
            assets.start()
            return standIn.apply { pointSettings() }
        }

        /** Points the app's base-URL settings at this stand-in. */
        private fun BackendStandIn.pointSettings() {
            System.setProperty(PROP_URL, baseUrl)
            System.setProperty(PROP_CONTENT_URL, contentUrl)
            System.setProperty(PROP_HOST_URL, hostUrl)
            System.setProperty(PROP_TV_URL, tvUrl)
            System.setProperty(PROP_MEDIA_URL, mediaUrl)
            System.setProperty(PROP_RECOMMENDATION_URL, recommendationUrl)
            System.setProperty(PROP_SOCKET_URL, socket.url)
        }

        /** Reads the seed: [PROP_SEED] if set, else stubs/backend/seed.json from the working directory up. */
        fun loadSeed(hostUrl: String, assetUrl: String = hostUrl): JsonObject {
            val file = System.getProperty(PROP_SEED)?.let(::File) ?: run {
                var dir: File? = File(System.getProperty("user.dir")).absoluteFile
                while (dir != null && !File(dir, "stubs/backend/seed.json").isFile) dir = dir.parentFile
                File(dir ?: File("."), "stubs/backend/seed.json")
            }
            require(file.isFile) { "Seed file of the backend stand-in not found: $file (set -D$PROP_SEED)" }
            return Json.parseToJsonElement(file.readText().replace("{host}", hostUrl).replace("{assets}", assetUrl)) as JsonObject
        }

        /**
         * The TLS of the asset server: a key for 127.0.0.1 made once a JVM (the JDK's keytool), and
         * this JVM's trust store set to its certificate, as a device trusts the content CDN's.
         */
        private val tls: SSLContext by lazy {
            val dir = java.nio.file.Files.createTempDirectory("backend-stand-in-tls").toFile().apply { deleteOnExit() }
            val keys = File(dir, "key.p12").apply { deleteOnExit() }
            val password = "stand-in".toCharArray()
            val keytool = ProcessBuilder(File(System.getProperty("java.home"), "bin/keytool").path, "-genkeypair", "-alias", "stand-in",
                "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1",
                "-storetype", "PKCS12", "-keystore", keys.path, "-storepass", String(password)).redirectErrorStream(true).start()
            keytool.inputStream.readBytes()
            check(keytool.waitFor() == 0) { "keytool could not make the asset server's key" }
            val keyStore = KeyStore.getInstance("PKCS12").apply { keys.inputStream().use { load(it, password) } }
            val trust = File(dir, "trust.p12").apply { deleteOnExit() }
            KeyStore.getInstance("PKCS12").apply {
                load(null, null)
                setCertificateEntry("stand-in", keyStore.getCertificate("stand-in"))
                trust.outputStream().use { store(it, password) }
            }
            System.setProperty("javax.net.ssl.trustStore", trust.path)
            System.setProperty("javax.net.ssl.trustStorePassword", String(password))
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
            SSLContext.getInstance("TLS").apply {
                init(KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keyStore, password) }.keyManagers, null, null)
                // The JDK's TLS reads its curves once, from the first provider: now, before Robolectric puts Conscrypt first
                // (its EC parameters refuse the JDK's binary curves, and SignatureScheme's initializer would fail).
                createSSLEngine()
            }
        }

        /** Runs the stand-in alone until the process is stopped. */
        @JvmStatic
        fun main(args: Array<String>) {
            val standIn = shared()
            println("Backend stand-in: ${standIn.baseUrl} (content ${standIn.contentUrl})")
            Thread.currentThread().join()
        }
    }

    private fun handle(ex: HttpExchange) {
        val reply = try {
            val call = Call.of(ex)
            synchronized(shop) { shop.route(call) }
        } catch (e: HttpError) {
            Reply(e.status, e.body)
        } catch (e: Exception) {
            Reply(400, problem("BadRequest", e.toString()))
        }
        val bytes = reply.bytes ?: reply.body?.toString()?.toByteArray(Charsets.UTF_8)
        if (bytes != null) ex.responseHeaders.add("Content-Type", reply.contentType)
        ex.sendResponseHeaders(reply.status, bytes?.size?.toLong()?.takeIf { it > 0 } ?: -1)
        ex.responseBody.use { out -> if (bytes != null && bytes.isNotEmpty()) out.write(bytes) }
    }
}

/** One request: method, path (without leading slash), decoded query, headers and JSON body. */
class Call(
    val method: String,
    val path: String,
    val query: Map<String, List<String>>,
    private val headers: Map<String, String>,
    private val rawBody: String,
) {
    var params: Map<String, String> = emptyMap()

    val body: JsonObject by lazy {
        if (rawBody.isBlank()) JsonObject(emptyMap()) else Json.parseToJsonElement(rawBody) as? JsonObject
            ?: throw HttpError(400, problem("BadRequest", "JSON object expected"))
    }

    fun header(name: String): String? = headers[name.lowercase()]
    fun q(name: String): String? = query[name]?.firstOrNull()
    fun p(name: String): String = params.getValue(name)

    /** The access token of x-mobile-auth or Authorization, without a "Bearer " prefix. */
    fun token(): String? = (header("x-mobile-auth") ?: header("authorization"))
        ?.removePrefix("Bearer ")?.trim()?.takeIf { it.isNotEmpty() }

    companion object {
        fun of(ex: HttpExchange): Call {
            val uri = ex.requestURI
            val query = linkedMapOf<String, MutableList<String>>()
            uri.rawQuery?.split('&')?.filter { it.isNotEmpty() }?.forEach { part ->
                val k = URLDecoder.decode(part.substringBefore('='), "UTF-8")
                val v = URLDecoder.decode(part.substringAfter('=', ""), "UTF-8")
                query.getOrPut(k) { mutableListOf() }.add(v)
            }
            val headers = ex.requestHeaders.entries.associate { it.key.lowercase() to it.value.first() }
            val body = ex.requestBody.use { it.readBytes().toString(Charsets.UTF_8) }
            return Call(ex.requestMethod.uppercase(), uri.path.trimStart('/'), query, headers, body)
        }
    }
}

class Reply(val status: Int, val body: JsonElement? = null, val contentType: String = "application/json; charset=utf-8", val bytes: ByteArray? = null)

class HttpError(val status: Int, val body: JsonElement) : RuntimeException(body.toString())

/** Error body read by both of the app's error mappers (key/detail and type/detail). */
fun problem(type: String, detail: String, key: String? = null): JsonObject = buildJsonObject {
    put("type", type)
    put("detail", detail)
    if (key != null) put("key", key) else put("key", JsonNull)
}

fun ok(body: JsonElement) = Reply(200, body)
fun created(body: JsonElement) = Reply(201, body)
fun noContent() = Reply(204)
fun fail(status: Int, type: String, detail: String, key: String? = null): Nothing =
    throw HttpError(status, problem(type, detail, key))

/** Routes "METHOD path/{param}" patterns to handlers. */
class Router {
    private class Route(val method: String, val parts: List<String>, val handler: (Call) -> Reply)
    private val routes = mutableListOf<Route>()

    /** "GET a/{b}/c" matches one path; a pattern ending in a double star every path below it (the rest in param "rest"). */
    fun on(spec: String, handler: (Call) -> Reply) {
        val (method, pattern) = spec.split(' ', limit = 2)
        routes += Route(method, pattern.trim('/').split('/'), handler)
    }

    fun dispatch(call: Call): Reply {
        val segs = call.path.trim('/').split('/')
        var pathKnown = false
        for (r in routes) {
            if (r.parts.last() == "**") {
                val prefix = r.parts.dropLast(1)
                if (segs.size <= prefix.size || segs.take(prefix.size) != prefix) continue
                pathKnown = true
                if (r.method != call.method) continue
                call.params = mapOf("rest" to segs.drop(prefix.size).joinToString("/"))
                return r.handler(call)
            }
            if (r.parts.size != segs.size) continue
            val params = mutableMapOf<String, String>()
            val match = r.parts.indices.all { i ->
                val p = r.parts[i]
                if (p.startsWith('{') && p.endsWith('}')) { params[p.trim('{', '}')] = URLDecoder.decode(segs[i], "UTF-8"); true }
                else if (p.contains('{')) {
                    // a fixed prefix before one parameter, e.g. de_{country_code}
                    val prefix = p.substringBefore('{')
                    segs[i].startsWith(prefix).also { if (it) params[p.substringAfter('{').substringBefore('}')] = segs[i].removePrefix(prefix) }
                } else p == segs[i]
            }
            if (!match) continue
            pathKnown = true
            if (r.method != call.method) continue
            call.params = params
            return r.handler(call)
        }
        if (pathKnown) fail(405, "MethodNotAllowed", "${call.method} not served for /${call.path}")
        fail(404, "NotFound", "No endpoint /${call.path}")
    }
}
