package network

import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

/**
 * One Ktor client (OkHttp engine, JSON bodies read leniently, unknown keys skipped) shared by every call; responses
 * outside 2xx throw, so callers map them to their errors.
 */
class HttpClientProviderImpl : HttpClientProvider {
    private val json = Json { ignoreUnknownKeys = true }

    private val httpClient by lazy {
        HttpClient(OkHttp) {
            expectSuccess = true
            install(ContentNegotiation) { json(json) }
        }
    }

    override fun getClient(): HttpClient = httpClient
}
