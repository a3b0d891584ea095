/*
 * Writes values into SharedPreferences under a PreferenceKey's key, picking putString, putBoolean,
 * putFloat, putInt or putLong by the value's runtime type and otherwise trying a string set.
 * putValue writes one key through the abstract preferences property, and putAll writes a batch on
 * PreferencesDataSourceImpl after dropping null values. Each call opens one editor and ends with
 * apply, so changes appear in memory at once and reach disk asynchronously.
 */
package app.data.preferences

import android.content.SharedPreferences
import logging.Logger2
import java.util.ArrayList

sealed class SharedPreferencesHelper {
    companion object {
        /**
         * Keeps only pairs with a non-null value. For example, [(a, "x"), (b, null)] becomes [(a,
         * "x")], and an all-null list becomes empty.
         */
        internal fun ArrayList<Pair<PreferenceKey, Any?>>.dropNullValues(): ArrayList<Pair<PreferenceKey, Any>> =
            filter { it.second != null }
                .map { it.first to it.second as Any }
                .toCollection(ArrayList())

        /**
         * Returns only the String elements of a Set, so setOf("a", 1) gives {"a"}. A receiver that
         * is not a Set, including null, gives null.
         */
        internal fun Any?.toStringSet(): Set<String>? =
            (this as? Set<*>)?.mapNotNull { it as? String }?.toMutableSet()

        @Suppress("IMPLICIT_CAST_TO_ANY")
        internal fun SharedPreferencesHelper.putValue(
            key: PreferenceKey,
            value: Any,
        ) {
            val editor = preferences.edit()
            when (value) {
                is String -> editor.putString(key.key, value)
                is Boolean -> editor.putBoolean(key.key, value)
                is Float -> editor.putFloat(key.key, value)
                is Int -> editor.putInt(key.key, value)
                is Long -> editor.putLong(key.key, value)

                // Try parsing a string set
                else -> {
                    // A value of any other type, such as a Double or a List, is logged and not
                    // written, while apply still commits whatever the editor holds.
                    value.toStringSet()?.let { stringSet ->
                        editor.putStringSet(key.key, stringSet)
                    } ?: Logger2.error("Unrecognised type")
                }
            }
            editor.apply()
        }

        @Suppress("IMPLICIT_CAST_TO_ANY")
        internal fun PreferencesDataSourceImpl.putAll(map: ArrayList<Pair<PreferenceKey, Any?>>) {
            val editor = preferences.edit()
            // Because nulls are filtered out first, a null value never clears an existing key, and
            // every entry shares one editor committed by the single apply below.
            map.dropNullValues().forEach { (key, value) ->
                when (value) {
                    is String -> editor.putString(key.key, value)
                    is Boolean -> editor.putBoolean(key.key, value)
                    is Float -> editor.putFloat(key.key, value)
                    is Int -> editor.putInt(key.key, value)
                    is Long -> editor.putLong(key.key, value)

                    // Try parsing a string set
                    else -> {
                        value.toStringSet()?.let { stringSet ->
                            editor.putStringSet(key.key, stringSet)
                        } ?: Logger2.error("Unrecognised type")
                    }
                }
            }
            editor.apply()
        }
    }

    abstract val preferences: SharedPreferences
}
