/*
 * Declares one accessor through which implementers supply a Ktor HttpClient.
 */
package app.http.client2

import io.ktor.client.HttpClient

interface HttpClientProvider {
    fun getHttpClient() : HttpClient
}
