/*
 * Resolves the HTTP client engine once, when the object is first used. The OkHttp container is the
 * only candidate. When no container resolves, initialization fails with an error that asks for an
 * engine dependency.
 */
package app.http.client

import app.client.internal.EngineFactory
import io.ktor.client.engine.okhttp.OkHttpEngineContainer
import java.util.Arrays
import java.util.ServiceConfigurationError

/**
 * Resolves the HTTP client engine from the bundled engine containers.
 */
@Suppress("KDocMissingDocumentation")
internal object EngineLocator {
    val engine: EngineFactory<*> = resolveService()?.createEngine()
        ?: error(
            "Failed to find HTTP client engine implementation: " +
                "consider adding client engine dependency. See https://ktor.io/docs/http-client-engines.html"
        )

    private fun resolveService(): EngineContainer? {
        val iterator = try {
            Arrays.asList<EngineContainer>(OkHttpEngineContainer()).iterator()
        } catch (cause: Throwable) {
            throw ServiceConfigurationError(cause.message, cause)
        }
        // singleOrNull returns null when there is no container or more than one, and either case
        // leads to the error above.
        return iterator.asSequence().singleOrNull()
    }
}
