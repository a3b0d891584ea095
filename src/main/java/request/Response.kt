/*
 * Holds the status, headers and raw body, plus an optional parsed result.
 */
package request

data class Response<T>(
    val status: Int,
    val result: T?,
    val body: String?,
    val headers: LinkedHashMap<String, String>
)
