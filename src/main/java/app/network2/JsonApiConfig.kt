/*
 * Configures the recommendation backend: one lazily created PrudsysApi service over a client that
 * puts Content-Type application/json on every request.
 */
package app.network2

import com.google.gson.Gson
import okhttp3.internal.http2.Header
import app.network.logging.ResponseToLogEntryMapper
import app.recommendation.PrudsysApi
import kotlinx.serialization.json.Json
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor

class JsonApiConfig(
    override val json: Json,
    override val gson: Gson,
    override val responseToLogEntryMapper: ResponseToLogEntryMapper
) : ApiConfig() {
    /** A setting: the system property "backend.recommendation.url" (the local backend stand-in sets it), else [DEFAULT_BASE_URL]. */
    override val baseUrl = { System.getProperty("backend.recommendation.url") ?: DEFAULT_BASE_URL }
    override val headers: Array<Header>
        get() = arrayOf(Header("Content-Type", "application/json"))

    val prudsysApi by lazyService(PrudsysApi::class)
    /**
     * HeaderInterceptor runs first, so the logged request already carries the Content-Type header.
     * The BODY level asked for here is capped to HEADERS by createLoggingInterceptor.
     */
    override val interceptorList: List<Interceptor> = listOf(HeaderInterceptor(this), createLoggingInterceptor(HttpLoggingInterceptor.Level.BODY))

    companion object {
        const val version = 0
        const val DEFAULT_BASE_URL = "https://recommendations.example/"
    }
}
