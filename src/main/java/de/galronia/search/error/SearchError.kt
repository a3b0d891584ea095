/*
 * Models search failures as a closed set of throwable cases, so callers can throw them and match
 * every case: connection loss, invalid or excluded data, HTTP client or server status, or unknown.
 */
package de.galronia.search.error

sealed class SearchError : Throwable() {
    data object NoConnection : SearchError()

    data object InvalidData : SearchError()

    data object ExcludedData : SearchError()

    sealed class HTTP : SearchError() {
        data class Client(
            val statusCode: Int,
        ) : HTTP()

        data class Server(
            val statusCode: Int,
        ) : HTTP()
    }

    data class Unknown(
        override val message: String?,
        override val cause: Throwable?
    ) : SearchError()
}
