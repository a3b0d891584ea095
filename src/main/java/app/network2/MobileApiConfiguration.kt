package app.network2

import app.basket.navigation.LazyResultSupplier
import app.http.Header
import app.logging.ResponseToLogEntryMapper
import data.api.PageApi
import app.data.preferences.SettingsStore
import com.google.gson.Gson
import kotlinx.serialization.json.Json
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor

class MobileApiConfiguration(

    override val json: Json,
    gsonInstance: Gson,
    private val preferencesDataSource: SettingsStore,
    override val responseToLogEntryMapper: ResponseToLogEntryMapper
) : ApiConfig() {


    /**
     * The same Authorization value is sent by AuthorizationInterceptor in the interceptor list
     * below.
     */
    private val authorizationHeader = header(
        "Authorization",
        "Bearer %s".format("<API_TOKEN>")
    )
    /**
     * The HEADERS level logs request and response headers but never bodies.
     */
    private val interceptors = listOf(
        AuthorizationInterceptor(),
        createLoggingInterceptor(HttpLoggingInterceptor.Level.HEADERS)
    )

    override val baseUrl: () -> String =
        LazyResultSupplier(11, this)

    /**
     * Returns a new one-element array on every read.
     */
    override val headers: Array<Header>
        get() = arrayOf(authorizationHeader.value)

    override val gson: Gson = gsonInstance

    override val interceptorList: List<Interceptor> = interceptors

    private val lazyApiService = lazyService(PageApi::class)
}
