/*
 * Implements KeyValueStorage on Android SharedPreferences. Each write or removal opens an editor
 * and finishes with apply, so changes show in memory at once and reach disk asynchronously. Bulk
 * operations batch all their edits into one editor and one apply.
 */
package storage

import android.content.SharedPreferences

class SharedPreferencesStorage(
    val sharedPreferences: SharedPreferences
) : KeyValueStorage {

    override fun getStorageVersion(defaultValue: Int): Int {
        // The version lives under the storage_version key; defaultValue is returned when it is
        // absent.
        return sharedPreferences.getInt("storage_version", defaultValue)
    }

    override fun getString(key: String, defaultValue: String?): String? {
        return sharedPreferences.getString(key, defaultValue)
    }

    override fun contains(key: String): Boolean {
        return sharedPreferences.contains(key)
    }

    override fun remove(key: String) {
        sharedPreferences.edit()
            .remove(key)
            .apply()
    }

    override fun removeAllExcept(exceptions: List<String>) {
        // Removals are queued on the editor and take effect only at apply, so iterating all
        // meanwhile sees the unchanged keys; exceptions match whole keys exactly.
        sharedPreferences.edit().apply {
            sharedPreferences.all.keys.forEach {
                if (!exceptions.contains(it)) {
                    remove(it)
                }
            }
        }.apply()
    }

    /**
     * Parameter order is value then key, the reverse of putString.
     */
    override fun putInt(value: Int, key: String) {
        sharedPreferences.edit()
            .putInt(key, value)
            .apply()
    }

    override fun putString(key: String, value: String) {
        sharedPreferences.edit()
            .putString(key, value)
            .apply()
    }

    override fun getSettingsEntries(): LinkedHashMap<String, Any> {
        val mapOfEntries: LinkedHashMap<String, Any> = LinkedHashMap()
        val entries = sharedPreferences.all
        for (entryPair in entries) {
            val key = entryPair.key
            val value = entryPair.value

            // Only keys starting with settings- whose value is a String are kept, in the iteration
            // order of the preferences map.
            if (key.startsWith("settings-") && value is String) {
                mapOfEntries[key] = value
            }
        }
        return mapOfEntries
    }

    override fun putAll(values: Map<String, Any?>) {
        sharedPreferences.edit().apply {
            values.forEach { entry ->
                val value: Any = entry.value ?: return@forEach
                when (value) {
                    is String -> putString(entry.key, value)
                    is Int -> putInt(entry.key, value)
                }
            }
        }.apply()
    }

    override fun removeKeysMatchingPattern(pattern: String, excludeKeys: Set<String>) {
        sharedPreferences.edit().apply {
            sharedPreferences.all.keys.forEach { key ->
                if (key.startsWith(pattern) && key.removePrefix(pattern) !in excludeKeys) {
                    remove(key)
                }
            }
        }.apply()
    }
}
