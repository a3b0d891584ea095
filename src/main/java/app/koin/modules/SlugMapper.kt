package app.koin.modules

import app.tracking.common.capitalizeFirst
import com.ixbefen.domain.mapper.BaseMapper
import app.mapper3.B_2

class SlugMapper(defaultDispatcher: B_2) : BaseMapper<String, String>(defaultDispatcher) {

    companion object {
        private val DASH_REGEX = Regex("-+")
    }

    override suspend fun mapItem(input: String): String {
        // Each run of dashes collapses to one space, and trim drops the spaces left by leading or
        // trailing dashes.
        return DASH_REGEX.replace(
                input = input,
                replacement = " "
            ).split(" ")
            .joinToString(" ") { word ->
                word.capitalizeFirst()
            }.trim()
    }
}
