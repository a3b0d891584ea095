/*
 * Network configuration for the localized backend, supplied to ApiConfig through overridden
 * properties. It provides the JSON and Gson converters, a log-entry mapper, a base URL from
 * LazyActionFunction and a fixed JSON Content-Type header. Its two interceptors run in list order:
 * HeaderInterceptor, bound to this configuration, then body-level logging.
 */
package app.network2

import app.tallevik.TalleVik
import okhttp3.internal.http2.Header
import app.livemessage.LiveMessageApi
import app.network.logging.ResponseToLogEntryMapper
import app.search.navigation.LazyActionFunction
import com.google.gson.Gson
import kotlinx.serialization.json.Json
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor

class LocalizedApiConfiguration(

    override val json: Json,
    localizedBackendConfigurationRepository: TalleVik,
    override val responseToLogEntryMapper: ResponseToLogEntryMapper,
    gson: Gson
) : ApiConfig() {

    private val lazyApiService = lazyService(LiveMessageApi::class)

    private val localizedConfigRepository: TalleVik = localizedBackendConfigurationRepository

    /**
     * This list is built during construction with this passed in, before baseUrl and gson below
     * are assigned, so those properties are still unset if HeaderInterceptor reads them while it
     * is being created.
     */
    private val interceptors = listOf(
        HeaderInterceptor(this),
        createLoggingInterceptor(HttpLoggingInterceptor.Level.BODY)
    )

    override val baseUrl: () -> String =
        LazyActionFunction(5, this)

    /**
     * The getter builds a fresh array on each read.
     */
    override val headers: Array<Header>
        get() = arrayOf(
            Header(
                "Content-Type",
                "application/json"
            ),
        )

    override val gson: Gson = gson

    override val interceptorList: List<Interceptor> = interceptors
}
