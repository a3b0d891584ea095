/*
 * Base for a per-backend Retrofit setup: subclasses supply the base URL, serializers, interceptors
 * and fixed headers, and the lazy retrofit builds one client from them. Services come from that
 * single Retrofit through lazyService, and HeaderInterceptor reads headers and addHeaders back
 * from the config on every request. Because retrofit is lazy, the subclass properties it reads are
 * only touched on first use.
 */
package app.network2

import com.google.gson.Gson
import okhttp3.internal.http2.Header
import app.network.logging.ResponseToLogEntryMapper
import app.network.tracing.OkHttpNetworkTracer
import kotlinx.serialization.json.Json
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Type
import kotlin.reflect.KClass

abstract class ApiConfig {
    abstract val baseUrl: () -> String
    abstract val gson: Gson
    /**
     * Added as application interceptors in list order, so an earlier entry sees the request before
     * later entries change it.
     */
    abstract val interceptorList: List<Interceptor>
    /**
     * Read again on every request by HeaderInterceptor, so a getter here can give different
     * headers per call.
     */
    abstract val headers: Array<Header>
    abstract val json: Json
    abstract val responseToLogEntryMapper: ResponseToLogEntryMapper

    /**
     * Built on first use: an OkHttp client with [interceptorList] in order, the base URL read from
     * [baseUrl] once; bodies of calls marked [app.network.Json] are converted with [json], all
     * others with [gson].
     */
    val retrofit: Retrofit by lazy {
        val jsonFactory = json.asConverterFactory("application/json".toMediaType())
        val gsonFactory = GsonConverterFactory.create(gson)
        // Only method annotations pick the converter, so marking just the body parameter with
        // app.network.Json still selects Gson.
        fun factoryFor(annotations: Array<out Annotation>) =
            if (annotations.any { it is app.network.Json }) jsonFactory else gsonFactory
        Retrofit.Builder()
            .baseUrl(baseUrl())
            .client(OkHttpClient.Builder().apply { interceptorList.forEach { addInterceptor(it) } }.build())
            .addConverterFactory(object : Converter.Factory() {
                override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit) =
                    factoryFor(annotations).responseBodyConverter(type, annotations, retrofit)

                override fun requestBodyConverter(type: Type, parameterAnnotations: Array<out Annotation>, methodAnnotations: Array<out Annotation>, retrofit: Retrofit) =
                    factoryFor(methodAnnotations).requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
            })
            .build()
    }

    /**
     * The name and value arguments are evaluated when this is called, usually while a property
     * initialises during construction; only the Header object is built on first read.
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
     * The service is created from retrofit on first read and then cached by the delegate, so the
     * first service read also builds retrofit.
     */
    fun <T : Any> lazyService(serviceClass: KClass<T>): Lazy<T> {
        return lazy {
            retrofit.create(serviceClass.java)
        }
    }

    /**
     * Hook that HeaderInterceptor calls after adding the fixed headers; the default leaves the
     * builder unchanged.
     */
    open fun addHeaders(requestBuilder: Request.Builder): Request.Builder {
        return requestBuilder
    }

    // The logging level is capped at HEADERS, so bodies are never logged.
    fun createLoggingInterceptor(
        loggingLevel: HttpLoggingInterceptor.Level
    ): HttpLoggingInterceptor = HttpLoggingInterceptor(OkHttpNetworkTracer(this))
        .apply { level = minOf(loggingLevel, HttpLoggingInterceptor.Level.HEADERS) }
}
