package data.api

import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.internal.bind.JsonTreeReader
import com.google.gson.reflect.TypeToken
import timber.log.Timber

/**
 * Reads [map] into an instance of [cls] through its JSON tree.
 * A failure is logged and rethrown.
 */
fun <T> Gson.fromMap(map: LinkedTreeMap<String, Any>, cls: Class<T>): T =
    runCatching {
        // Going through a JSON tree lets Gson apply the type adapters of cls, as when parsing
        // text.
        requireNotNull(toJsonTree(map)) { "Obtained JSON Element from $map is null" }
    }.mapCatching { element ->
        fromJson(JsonTreeReader(element), TypeToken.get(cls))
    }.onFailure { error ->
        Timber.e(error, "Could not deserialize from $map and ${cls.simpleName}")
    }.getOrThrow()
