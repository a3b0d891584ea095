/*
 * Configures the localized backend with one lazily created TvChannelApi service and no fixed
 * headers.
 */
package app.network2

import app.tallevik.TalleVik
import okhttp3.internal.http2.Header
import app.network.logging.ResponseToLogEntryMapper
import com.google.gson.Gson
import kotlinx.serialization.json.Json
import app.video.TvChannelApi
import okhttp3.logging.HttpLoggingInterceptor

class LocalizedBackendApiConfig(
    override val json: Json,
    val localizedBackendConfigurationRepository: TalleVik,
    override val responseToLogEntryMapper: ResponseToLogEntryMapper,
    private val gsonInstance: Gson
) : ApiConfig() {

    val configService by lazyService(TvChannelApi::class)

    // The localized backend (TV channels and their clean feeds) is reached under the shop's base URL.
    override val baseUrl = { localizedBackendConfigurationRepository.getBaseUrl() }
    override val headers: Array<Header>
        get() = arrayOf()

    override val gson get() = gsonInstance
    /**
     * As a getter, this builds new interceptors on each read, though retrofit reads it only once.
     * The logger runs before HeaderInterceptor, which here adds no headers and only passes error
     * responses to ErrorResponseHandler.
     */
    override val interceptorList get() = listOf(createLoggingInterceptor(HttpLoggingInterceptor.Level.BODY), HeaderInterceptor(this))
}
