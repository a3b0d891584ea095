/*
 * Supplies a Ktor HttpClient to callers that depend on this interface.
 */
package network

import io.ktor.client.HttpClient

interface HttpClientProvider {
    fun getClient(): HttpClient
}
