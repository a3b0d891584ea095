package app.network.error

import app.network2.ApiConfig
import okhttp3.Response
import timber.log.Timber

/**
 * Called by HeaderInterceptor for every response with status 400 or above: logs the failed call
 * (configuration, method, URL, status). The response itself is left for the caller, which still
 * receives it.
 */
class ErrorResponseHandler(private val config: ApiConfig) {
    operator fun invoke(response: Response) {
        val request = response.request
        Timber.tag(config.javaClass.simpleName).w("%s %s failed with HTTP %d", request.method, request.url, response.code)
    }
}
