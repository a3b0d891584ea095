/*
 * Abstracts a string-keyed store with typed reads and writes, bulk removal and prefix-based
 * cleanup; SharedPreferencesStorage implements it over Android SharedPreferences.
 */
package storage

interface KeyValueStorage {
    fun getStorageVersion(defaultValue: Int): Int
    fun getString(key: String, defaultValue: String?): String?
    fun contains(key: String): Boolean
    fun remove(key: String)
    fun removeAllExcept(exceptions: List<String>)
    fun putInt(value: Int, key: String)
    fun putString(key: String, value: String)
    fun getSettingsEntries(): LinkedHashMap<String, Any>
    fun putAll(values: Map<String, Any?>)
    fun removeKeysMatchingPattern(pattern: String, excludeKeys: Set<String>)
}
