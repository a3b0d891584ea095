package de.galronia.app.data.login

import cs.Interceptor
import cs.Request
import cs.Response
import gt.Timber
import kotlinx.coroutines.runBlocking

abstract class ReAuthenticationInterceptor : Interceptor {

   /**
    * Blocks the calling thread until the suspend steps finish. Re-authentication runs at most once
    * per call, and the retried response is returned even when it also fails.
    */
   final override fun intercept(chain: Interceptor.Chain): Response = runBlocking {
      val newRequest = chain.request().toNewRequestWithUpdatedAccessToken()
      val response = chain.proceed(newRequest)
      if (response.isSuccessful || !response.shouldReAuthenticate()) return@runBlocking response
      // Falls back to the original response when any re-authentication step fails
      runCatching { require(canReAuthenticate()) { "Re-authentication is not available for this request" } }
         .mapCatching { reAuthenticate(chain, response, 0) }
         .mapCatching { newRequest.withAccessToken(getAccessToken()) }
         .mapCatching { chain.proceedAuthenticated(it) }
         .onFailure { ex ->
            Timber.e(ex, "Could not re-authenticate request: $newRequest. Invalidating credentials")
            // Reached on any exception in the chain, including canReAuthenticate returning false.
            // The caller then gets the first failed response.
            invalidateOldUserCredentials()
         }
         .getOrDefault(response)
   }

   /**
    * Replaces any token the caller set with the one stored now, so requests built before a
    * re-login still carry the current token.
    */
   protected suspend fun Request.toNewRequestWithUpdatedAccessToken(): Request = withAccessToken(getAccessToken())

   fun Request.withAccessToken(token: String): Request = newBuilder().setAccessTokenHeader(token).build()

   private fun Interceptor.Chain.proceedAuthenticated(request: Request): Response = proceed(request)

   protected suspend fun reAuthenticate(chain: Interceptor.Chain, response: Response, retryCount: Int) {
      val credentials = getOldUserCredentials()
      val accessToken = login(credentials.username, credentials.password)
      // Keeps the same username and password with the new token. The retry reads the token back
      // through getAccessToken.
      saveNewUserCredentials(credentials.username, credentials.password, accessToken)
   }

   protected abstract fun Response.shouldReAuthenticate(): Boolean

   protected abstract fun Request.Builder.setAccessTokenHeader(token: String): Request.Builder

   protected abstract suspend fun getOldUserCredentials(): UserCredentials

   protected abstract suspend fun login(username: String, password: String): String

   protected abstract suspend fun canReAuthenticate(): Boolean

   protected abstract suspend fun getAccessToken(): String

   protected abstract suspend fun saveNewUserCredentials(username: String, password: String, accessToken: String)

   protected abstract suspend fun invalidateOldUserCredentials()

}
