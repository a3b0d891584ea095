package de.galronia.app.data.login

import kotlinx.coroutines.runBlocking
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Interceptor.Chain
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import kotlin.coroutines.EmptyCoroutineContext
import timber.log.Timber

abstract class ReAuthenticationInterceptor : Interceptor {

    companion object {
        private val JSON_MEDIA_TYPE = "application/json; charset=utf-8".toMediaType()

        // An IOException, which OkHttp hands to the call's caller; any other exception would also
        // be rethrown on OkHttp's dispatcher thread and end the app.
        private fun Response.requireSuccessful() {
            if (!isSuccessful) throw IOException("Response $this of request ${request} is required to be successful")
        }

        /**
         * Keeps the original request's headers but replaces the URL and sends the body as a JSON
         * POST.
         */
        fun Response.newPostRequest(body: String, url: String): Request =
            request.newBuilder()
                .url(url)
                .post(body.toRequestBody(JSON_MEDIA_TYPE))
                .build()

    }

    /**
     * Any non-2xx response is logged and rethrown as an exception here, not returned.
     */
    private fun proceed(chain: Chain, request: Request): Response {
        return try {
            chain.proceed(request)
                .also { it.requireSuccessful() }
        } catch (e: Throwable) {
            Timber.e(e, "Could not proceed request: $request")
            throw e
        }
    }

    override fun intercept(chain: Chain): Response {
        // Blocks the OkHttp calling thread until the suspend calls finish.
        return runBlocking(EmptyCoroutineContext) {
            chain.interceptBlock()
        }
    }

    private suspend fun Chain.interceptBlock(): Response = with(this.request()) {

        if (canReAuthenticate().not()) {
            // Without a session the answer is taken as it is: callers read 4xx answers (the account
            // check's status keys), and Retrofit turns the others into its HttpException.
            this@interceptBlock.proceed(this)
        } else {
            val newRequest = toNewRequestWithUpdatedAccessToken(this)

            // The first answer is taken as it is, so a 401 reaches the re-authentication below.
            val response = this@interceptBlock.proceed(newRequest)
            val isResponseCodeA401 = response.shouldReAuthenticate()

            if (isResponseCodeA401) {
                // Closed before retrying so its connection is released; only its metadata stays
                // usable.
                response.close()
                reAuthenticate(
                    chain = this@interceptBlock,
                    response = response,
                    retryCount = 0
                )
                // Rebuilt from the original request so the refreshed token is applied.
                proceed(chain = this@interceptBlock, request = toNewRequestWithUpdatedAccessToken(this))
            } else {
                response
            }
        }
    }

    /**
     * Attempts refreshTokens at most getMaxRetryCount times; with a max of 3, tries run at counts
     * 0, 1 and 2, and the call at 3 fails this check. A max of 0 fails before any attempt. The
     * exception from the last nested call escapes because it is thrown inside the catch block.
     */
    suspend fun reAuthenticate(chain: Chain, response: Response, retryCount: Int) {
        if (retryCount >= getMaxRetryCount()) {
            throw IOException("Can't re authenticate. Maximum number of retries reached!")
        }

        return try {
            refreshTokens(chain, response)
        } catch (t: Throwable) {
            Timber.w(t, "Could not refresh tokens!")
            reAuthenticate(
                chain = chain,
                response = response,
                retryCount = retryCount + 1
            )
        }
    }

    abstract suspend fun refreshTokens(chain: Chain, response: Response)
    abstract suspend fun invalidateOldUserCredentials()

    abstract fun Response.shouldReAuthenticate(): Boolean
    abstract suspend fun toNewRequestWithUpdatedAccessToken(request: Request): Request
    abstract fun Request.Builder.setAccessTokenHeader(token: String): Request.Builder

    fun Request.withAccessToken(token: String): Request = newBuilder().setAccessTokenHeader(token).build()

    abstract suspend fun canReAuthenticate(): Boolean
    abstract fun getMaxRetryCount(): Int
    abstract suspend fun getAccessToken(): String?
}
