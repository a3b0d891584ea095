/*
 * Builds a slug from text by lowercasing with the root locale, turning whitespace runs into
 * hyphens, removing the listed unsafe characters, and keeping at most 30 characters.
 */
package recommendation.mapper

import com.ixbefen.domain.mapper.BaseMapper
import app.mapper3.DefaultDispatcher
import java.util.Locale
import kotlin.text.Regex

class SlugMapper(dispatcherProvider: DefaultDispatcher) : BaseMapper<String, String>(dispatcherProvider) {

    override suspend fun mapItem(item: String): String {
        val lowerCase = item.lowercase(Locale.ROOT)
        val replace = whitespaceRegex.replace(lowerCase, "-")
        val replace2 = unsafeCharsRegex.replace(replace, "")
        // E.g. "Red  Shoes?" becomes "red-shoes".
        return replace2.take(30)
    }

    companion object {
        @JvmField
        val unsafeCharsRegex = Regex("[%?&\\\\:|/]+")

        @JvmField
        val whitespaceRegex = Regex("\\s+")
    }
}
