package app.network.tracing

import app.network2.ApiConfig
import okhttp3.logging.HttpLoggingInterceptor
import timber.log.Timber

/**
 * The logger behind each API configuration's HttpLoggingInterceptor: every line OkHttp logs goes
 * to Timber, tagged with the configuration's class name. Used by ApiConfig.
 */
class OkHttpNetworkTracer(private val config: ApiConfig) : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        Timber.tag(config.javaClass.simpleName).d(message)
    }
}
