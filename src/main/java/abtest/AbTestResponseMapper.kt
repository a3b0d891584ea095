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
) : BaseMapper<AbTestResponseMapper.JsonStringAndClass<T>, AbTestResponseBody<T>>(defaultDispatcher) {

    /**
     * Returns null when the JSON fails to parse or when name, variant or value is missing, so
     * callers never get a partial body.
     */
    override suspend fun mapItem(item: JsonStringAndClass<T>): AbTestResponseBody<T>? {
        val kClass = item.kClass
        val jsonString = item.jsonString

        // Parameterizing the body with kClass makes Gson deserialize value as that class instead
        // of a generic map or number.
        val type = TypeToken.getParameterized(AbTestResponseBody::class.java, kClass.java).type

        return runCatching {
            gsonInstance.fromJson(
                jsonString,
                TypeToken.get(type)
            ) as AbTestResponseBody<T>?
        }.mapCatching { body ->
            body?.takeUnless {
                it.name == null
                        || it.variant == null
                        || it.value == null
            }?.let {
                it.value?.let { value ->
                    // Numeric values are normalized to Long when a Long is requested
                    if (value is Number && kClass == Long::class) {
                        AbTestResponseBody.withValue(
                            abTestResponseBody = it,
                            newValue = value.toLong()
                        )
                    } else {
                        it
                    }
                }
            }
        }.onFailure { e ->
            if (e is JsonSyntaxException) {
                // Syntax errors are logged apart from other failures; both still end in null.
                a_2.n(e, "The current string: $jsonString is not a JSON object")
            } else {
                a_2.e(e, "Error parsing $jsonString to ${AbTestResponseBody::class.java}")
            }
        }.getOrNull()
    }

    data class JsonStringAndClass<T>(
        val jsonString: String,
        val kClass: KClass<*>
    )
}
