package app.network2

import app.tallevik.TalleVik
import app.error.ErrorReporter
import app.basket.navigation.DispatchFunction0
import app.network.http.Header
import app.network.logging.ResponseToLogEntryMapper
import app.serialization.Json2
import app.video.TvChannelApi
import okhttp3.logging.HttpLoggingInterceptor

class LocalizedBackendApiConfig(
    override val json: Json2,
    val localizedBackendConfigurationRepository: TalleVik,
    override val responseToLogEntryMapper: ResponseToLogEntryMapper,
    private val gsonInstance: ErrorReporter
) : ApiConfig() {

    val configService by lazyService(TvChannelApi::class)

    override val baseUrl = DispatchFunction0(this)
    /**
     * This config adds no headers. addHeaders is not overridden either, so HeaderInterceptor
     * leaves requests unchanged apart from its error handling.
     */
    override val headers: Array<Header>
        get() = arrayOf()

    override val gson get() = gsonInstance
    /**
     * This getter builds a new list with new interceptors on every read. Logging is listed before
     * HeaderInterceptor here.
     */
    override val interceptorList get() = listOf(createLoggingInterceptor(HttpLoggingInterceptor.Level.BODY), HeaderInterceptor(this))
}
