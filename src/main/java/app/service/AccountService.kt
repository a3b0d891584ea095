/*
 * Declares suspend calls for submitting credentials and for requesting a token by email.
 */
package app.service

interface AccountService {
    suspend fun submitCredentials(username: String, password: String): Any
    suspend fun requestToken(email: String): Any
}
