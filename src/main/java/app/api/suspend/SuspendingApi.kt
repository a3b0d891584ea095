/*
 * Declares suspending request calls keyed by an endpoint string; each returns an untyped, nullable
 * result.
 */
package app.api.suspend

interface SuspendingApi {
    suspend fun requestWithPayload(endpoint: String, payload: String): Any?
    suspend fun requestSingle(endpoint: String): Any?
    suspend fun requestOnce(endpoint: String): Any?
}
