/*
 * Reads remote config as a string, as a typed value, or as every key with its value.
 */
package remoteconfig

interface ConfigStore {
    fun getString(key: String): String

    fun getAll(): List<Pair<String, ConfigValue>>

    fun getValue(key: String): FirebaseConfigValue
}
