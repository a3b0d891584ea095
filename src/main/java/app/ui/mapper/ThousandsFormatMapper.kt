/*
 * Formats counts for display, shortening values of 1,000 and above to whole thousands with a
 * "Tsd." suffix.
 */
package app.ui.mapper

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper

class ThousandsFormatMapper(
    defaultDispatcher: DefaultDispatcher
) : BaseMapper<Int, String>(defaultDispatcher) {
    override suspend fun mapItem(model: Int): String {
        // Integer division truncates, so 1999 gives "1 Tsd.", while 999 and negatives print
        // unchanged.
        return when (model) {
            in 1_000..Int.MAX_VALUE -> "%s Tsd.".format(model / 1000)
            else -> model.toString()
        }
    }
}
