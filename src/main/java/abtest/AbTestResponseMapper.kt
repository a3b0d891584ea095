/*
 * Parses a JSON string into an A/B test response body whose value type is chosen at runtime by a
 * KClass. mapItem builds a Gson type for the body parameterized by that class and parses the
 * string. It then drops bodies lacking a required field and turns numeric values into Long when
 * Long is requested. Exceptions from any of these steps are logged and end as null.
 */
package abtest

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.remoteconfig.model.AbTestResponseBody
import timber.log.Timber
import kotlin.reflect.KClass
import app.mapper3.DefaultDispatcher

class AbTestResponseMapper<T>(
    private val gsonInstance: Gson,
    defaultDispatcher: DefaultDispatcher
) : BaseMapper<AbTestResponseMapper.JsonStringAndClass<T>, AbTestResponseBody<T>?>(defaultDispatcher) {

    /**
     * Returns null when the JSON fails to parse or when the experiment id, variant name or value is missing, so
     * callers never get a partial body.
     */
    override suspend fun mapItem(item: JsonStringAndClass<T>): AbTestResponseBody<T>? {
        val kClass = item.kClass
        val jsonString = item.jsonString

        // javaObjectType gives the boxed class, so Long::class yields java.lang.Long and the type
        // argument is never a primitive.
        val type = TypeToken.getParameterized(AbTestResponseBody::class.java, kClass.javaObjectType).type

        return runCatching {
            gsonInstance.fromJson(
                jsonString,
                TypeToken.get(type)
            ) as AbTestResponseBody<T>?
        }.mapCatching { body ->
            body?.takeUnless {
                it.experimentId == null
                        || it.variantName == null
                        || it.value == null
            }?.let {
                it.value?.let { value ->
                    // Numeric values are normalized to Long when a Long is requested
                    if (value is Number && kClass == Long::class) {
                        // Example: with kClass Long::class and a parsed value of 3, the body is
                        // rebuilt through withValue with 3L.
                        AbTestResponseBody.withValue(
                            body = it,
                            value = value.toLong()
                        ) as AbTestResponseBody<T>
                    } else {
                        it
                    }
                }
            }
        }.onFailure { e ->
            if (e is JsonSyntaxException) {
                // Malformed JSON is only a warning; any other failure, including one thrown in
                // mapCatching, is logged as an error.
                Timber.w(e, "The current string: $jsonString is not a JSON object")
            } else {
                Timber.e(e, "Error parsing $jsonString to ${AbTestResponseBody::class.java}")
            }
        }.getOrNull()
    }

    data class JsonStringAndClass<T>(
        val kClass: KClass<*>,
        val jsonString: String,
    )
}
