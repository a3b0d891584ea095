/*
 * Turns a raw status, headers and optional body into a typed value, which may be null.
 */
package request

fun interface RequestExecutor<T> {
    @Throws(Exception::class)
    fun execute(status: Int, headers: LinkedHashMap<String, String>, body: String?): T?
}
