/*
 * Contract for a string key-value store: values are written, read back as one string or a list,
 * and removed by key, by prefix or all at once.
 */
package app.bridge

interface StorageBridge {

    fun putValue(
        key: String,
        value: String
    )

    fun getValue(key: String): String?

    fun removeByPrefix(prefix: String)

    fun putIfAbsent(
        key: String,
        value: String
    )

    fun getList(key: String): List<String>?

    fun clearPrefix(key: String)

    fun clear()

    fun remove(key: String)

    companion object
}
