/*
 * Formats a dimension value for display. Values under the SIZE key pass through unchanged. For
 * other keys, each slash-separated part, or else each space-separated word, is lowercased with its
 * first letter capitalized.
 */
package productmapper

import com.ixbefen.domain.mapper.BaseMapper
import app.mapper3.DefaultDispatcher
import java.util.Locale

class SizeLabelMapper(
    defaultDispatcher: DefaultDispatcher,
) : BaseMapper<Pair<String, String>, String>(defaultDispatcher = defaultDispatcher) {

    override suspend fun mapItem(item: Pair<String, String>): String {
        val (key, value) = item
        return if (key == "SIZE") {
            value
        } else {
            when {
                // Slashes take precedence, so "dark blue/RED" splits only on "/" and becomes "Dark
                // blue/Red".
                value.contains("/") -> value.split("/").joinToString("/") {
                    it.capitalizeFirstLetter()
                }

                value.contains(" ") -> {
                    value.split(" ").joinToString(" ") { it.capitalizeFirstLetter() }
                }

                else -> value.capitalizeFirstLetter()
            }
        }
    }

    companion object {

        /**
         * Example: "NAVY" becomes "Navy". "2XL" lowercases to "2xl" and its first letter x is
         * capitalized, giving "2Xl". A string without letters, such as "42", is returned as is.
         */
        private fun String.capitalizeFirstLetter(): String =
            firstOrNull { it.isLetter() }
                ?.let { firstLetter ->
                    lowercase(Locale.getDefault()).replaceFirst(
                        firstLetter.lowercase(),
                        firstLetter.uppercase()
                    )
                }
                ?: this
    }
}
