package app.network2

import app.norrevel.MapSerializerProvider
import app.error.ErrorReporter
import app.network.http.Header
import app.network.logging.ResponseToLogEntryMapper
import app.recommendation.PrudsysApi
import app.serialization.Json2
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor

class JsonApiConfig(
    override val json: Json2,
    override val gson: ErrorReporter,
    override val responseToLogEntryMapper: ResponseToLogEntryMapper
) : ApiConfig() {
    override val baseUrl = MapSerializerProvider()
    /**
     * This getter builds a new array on each read. Every request through HeaderInterceptor gets
     * Content-Type application/json.
     */
    override val headers: Array<Header>
        get() = arrayOf(Header("Content-Type", "application/json"))

    val prudsysApi by lazyService(PrudsysApi::class)
    /**
     * BODY is requested but createLoggingInterceptor caps it at HEADERS.
     */
    override val interceptorList: List<Interceptor> = listOf(HeaderInterceptor(this), createLoggingInterceptor(HttpLoggingInterceptor.Level.BODY))

    companion object {
        const val version = 0
    }
}
