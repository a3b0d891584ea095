/*
 * Builds a JsonMap from name–value pairs, wrapping each value as JSON and leaving out names whose
 * value wraps to null or to a JSON null.
 */
package app.json

import com.urbanairship.json.JsonValue

object JsonMapUtils {
    @JvmStatic
    fun buildJsonMap(vararg fields: Pair<String, Any?>): JsonMap {
        return JsonMap(
            fields.fold(HashMap<String, JsonValue>()) { acc, (name, value) ->
                JsonValue.wrapOpt(value).takeIf { it != null }?.let { jsonValue ->
                    jsonValue.toJsonValue().takeIf { !it.isNull }?.let {
                        acc[name] = it
                    } ?: run {
                        // Removal also drops an earlier entry of the same name, so ("a", 1)
                        // followed by ("a", null) leaves no "a" key, while a later non-null value
                        // overwrites.
                        acc.remove(name)
                    }
                } ?: run { acc.remove(name) }
                acc
            },
        )
    }
}
