/*
 * Network configuration for the Contentful content API. AuthorizationInterceptor authorizes each
 * request, and headers also exposes a bearer Authorization header. Logging records headers only,
 * not bodies. The base URL is recomputed from a system property, or from the default environments
 * URL when that property is absent, plus the environment key currently chosen in settings.
 */
package app.network2

import okhttp3.internal.http2.Header
import app.network.logging.ResponseToLogEntryMapper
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


    private val authorizationHeader = header(
        "Authorization",
        "Bearer %s".format("<API_TOKEN>")
    )
    private val interceptors = listOf(
        AuthorizationInterceptor(),
        createLoggingInterceptor(HttpLoggingInterceptor.Level.HEADERS)
    )

    override val baseUrl: () -> String =
        { "%s%s/".format(System.getProperty("backend.content.url")?.removeSuffix("master/") ?: CONTENTFUL_ENVIRONMENTS_URL, preferencesDataSource.contentfulEnvironment.key) }

    /**
     * Each read wraps authorizationHeader.value in a new array.
     */
    override val headers: Array<Header>
        get() = arrayOf(authorizationHeader.value)

    override val gson: Gson = gsonInstance

    override val interceptorList: List<Interceptor> = interceptors

    val lazyApiService = lazyService(PageApi::class)

    private companion object {
        /** The Contentful space's environments; the stand-in's content URL (backend.content.url) takes its place. */
        const val CONTENTFUL_ENVIRONMENTS_URL = "https://cdn.contentful.com/spaces/YOUR_SPACE_ID/environments/"
    }
}
