/*
 * Turns a show's state into a fixed label, on the base mapper's dispatcher.
 */
package listname

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.zenvivel.common.model.Show
import kotlinx.coroutines.CoroutineDispatcher

/** The stream-type part of a stream's tracking list name. */
class ShowToStreamTypeListNameMapper(defaultDispatcher: CoroutineDispatcher) : BaseMapper<Show, String>(defaultDispatcher) {
    /**
     * Each Show subtype gets one lowercase label; with no else branch a new subtype must be mapped
     * here to compile.
     */
    override suspend fun mapItem(item: Show): String = when (item) {
        is Show.Live -> "live stream"
        is Show.Recorded -> "recorded stream"
        is Show.Upcoming -> "upcoming stream"
    }
}
