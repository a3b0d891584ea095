/*
 * Declares a suspending request call returning an untyped, nullable result.
 */
package app.remote

interface RemoteRequestService {
    suspend fun sendRequest(
        endpoint: String,
        params: String,
        payload: String,
        keepCallerPrefix: Boolean,
    ): Any?
}
