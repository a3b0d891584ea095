/*
 * Suspending contract that fetches something by URL string and returns an untyped, nullable
 * result.
 */
package remote

interface RemoteLoader {
    suspend fun load(url: String): Any?
}
