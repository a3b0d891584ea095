/*
 * Turns a dash-separated slug into space-separated words, each passed through capitalizeFirst.
 */
package app.koin.modules

import app.tracking.common.capitalizeFirst
import com.ixbefen.domain.mapper.BaseMapper
import kotlinx.coroutines.CoroutineDispatcher

class SlugMapper(defaultDispatcher: CoroutineDispatcher) : BaseMapper<String, String>(defaultDispatcher) {

    companion object {
        private val DASH_REGEX = Regex("-+")
    }

    override suspend fun mapItem(input: String): String {
        // Runs of dashes become one space, e.g. "red--fox" becomes "red fox" before splitting;
        // trim removes spaces at either end of the joined result.
        return DASH_REGEX.replace(
                input = input,
                replacement = " "
            ).split(" ")
            .joinToString(" ") { word ->
                capitalizeFirst(word)
            }.trim()
    }
}
