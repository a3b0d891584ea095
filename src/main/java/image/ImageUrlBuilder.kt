package image

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * Builds a picture URL from the search service's path template (used by VariantImageMapper):
 * each `{key}` of the template takes the value of the same key in the image's meta data;
 * a template without placeholders (or no meta data) is the URL itself.
 */
interface ImageUrlBuilder {
    fun buildUrl(pathTemplate: String, imageMetaData: JsonElement?): String {
        val meta = imageMetaData as? JsonObject ?: return pathTemplate
        return meta.entries.fold(pathTemplate) { url, (key, value) ->
            (value as? JsonPrimitive)?.let { url.replace("{$key}", it.content) } ?: url
        }
    }
}
