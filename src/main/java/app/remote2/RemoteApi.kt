package app.remote2

/**
 * Every call suspends and returns an untyped result, so callers must cast it themselves.
 */
interface RemoteApi {

    suspend fun send(path: String, data: String): Any?

    suspend fun update(url: String?, message: String): Any?
    suspend fun delete(path: String?, data: String): Any?
    suspend fun fetchPage(
        page: Int,
        pageSize: Int,
        searchQuery: String?
    ): Any?

    suspend fun fetch(url: String, params: String): Any?
}
