package app.network2

import app.error.ErrorReporter
import app.network.http.Header
import app.network.logging.ResponseToLogEntryMapper
import app.network.tracing.OkHttpNetworkTracer
import app.serialization.Json2
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import kotlin.reflect.KClass

abstract class ApiConfig {
    abstract val baseUrl: () -> String
    abstract val gson: ErrorReporter
    abstract val interceptorList: List<Interceptor>
    abstract val headers: Array<Header>
    abstract val json: Json2
    abstract val responseToLogEntryMapper: ResponseToLogEntryMapper

    /**
     * The header is built once, on first read, and that same instance is reused after that.
     */
    fun header(
        name: String,
        value: String
    ): Lazy<Header> {
        return lazy {
            Header(name, value)
        }
    }

    /**
     * Each service is created once, on first read, so building a config creates no service until
     * one of them is used.
     */
    fun <T : Any> lazyService(serviceClass: KClass<T>): Lazy<T> {
        return lazy {
            retrofit.create(serviceClass.java)
        }
    }

    open fun addHeaders(requestBuilder: Request.Builder): Request.Builder {
        return requestBuilder
    }

    // The logging level is capped at HEADERS, so bodies are never logged.
    fun createLoggingInterceptor(
        loggingLevel: HttpLoggingInterceptor.Level
    ): HttpLoggingInterceptor = HttpLoggingInterceptor(OkHttpNetworkTracer(this))
        .apply { level = minOf(loggingLevel, HttpLoggingInterceptor.Level.HEADERS) }
}
