/*
 * Drives ReAuthenticationInterceptor through a real OkHttpClient whose second interceptor,
 * FakeBackend, answers every call itself without calling proceed, so no connection is opened.
 * TokenInterceptor supplies the hooks: a 401 triggers refreshTokens, which either switches the
 * token to fresh or throws, and the retried request is rebuilt with the current token. The order
 * of the addInterceptor calls matters, because the interceptor under test must sit in front of the
 * fake backend to see its responses.
 */
package de.galronia.app.data.login

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReAuthenticationInterceptorTest {

    /** Answers 401 until the request carries the token "fresh", then 200; no network is used. */
    private class FakeBackend : Interceptor {
        val tokensSeen = mutableListOf<String?>()
        override fun intercept(chain: Interceptor.Chain): Response {
            val token = chain.request().header("Authorization")
            tokensSeen += token
            // Only the exact header value "Bearer fresh" passes; the starting "stale" token always
            // gets a 401.
            val code = if (token == "Bearer fresh") 200 else 401
            return Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(code)
                .message("status $code").body("{}".toResponseBody()).build()
        }
    }

    private class TokenInterceptor(private val refreshWorks: Boolean) : ReAuthenticationInterceptor() {
        var token = "stale"
        var refreshes = 0
        /**
         * Counts every attempt, including the ones that throw, so the tests can read how often a
         * refresh was tried.
         */
        override suspend fun refreshTokens(chain: Interceptor.Chain, response: Response) {
            refreshes++
            if (!refreshWorks) error("refresh refused")
            token = "fresh"
        }
        override suspend fun invalidateOldUserCredentials() {}
        override fun Response.shouldReAuthenticate() = code == 401
        override suspend fun toNewRequestWithUpdatedAccessToken(request: Request) = request.withAccessToken(token)
        override fun Request.Builder.setAccessTokenHeader(token: String) = header("Authorization", "Bearer $token")
        override suspend fun canReAuthenticate() = true
        /**
         * Caps the refresh attempts; the failing test expects exactly this many.
         */
        override fun getMaxRetryCount() = 3
        override suspend fun getAccessToken() = token
    }

    /**
     * The loopback URL on port 1 is never reached, because FakeBackend returns a response without
     * passing the request on.
     */
    private fun call(interceptor: TokenInterceptor, backend: FakeBackend) =
        OkHttpClient.Builder().addInterceptor(interceptor).addInterceptor(backend).build()
            .newCall(Request.Builder().url("http://127.0.0.1:1/dpl/cs/user/personal-details").build()).execute()

    @Test
    fun a401IsAnsweredWithARefreshAndOneRetry() {
        val backend = FakeBackend()
        val interceptor = TokenInterceptor(refreshWorks = true)
        assertEquals(200, call(interceptor, backend).code)
        // One call with the stale token is rejected, then one retry with the fresh token succeeds;
        // no further request is made.
        assertEquals(listOf("Bearer stale", "Bearer fresh"), backend.tokensSeen)
        assertEquals(1, interceptor.refreshes)
    }

    @Test
    fun aRefusedRefreshIsTriedUpToTheLimitThenFails() {
        val interceptor = TokenInterceptor(refreshWorks = false)
        assertThrows(Exception::class.java) { call(interceptor, FakeBackend()) }
        // The refresh is tried three times, the value getMaxRetryCount returns, before the call
        // fails.
        assertEquals(3, interceptor.refreshes)
    }

    @Test
    fun theRetryLimitFailsTheCallWithAnIOException() {
        // OkHttp hands an IOException to the caller; another exception would end an enqueued call's thread.
        assertThrows(IOException::class.java) { call(TokenInterceptor(refreshWorks = false), FakeBackend()) }
    }
}
