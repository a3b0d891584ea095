/*
 * Maps each product SKU in a feed's shows to the id of its show, preferring recorded shows and
 * keeping at most fifteen entries.
 */
package app.feed.mapper

import kotlinx.coroutines.CoroutineDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.zenvivel.common.model.Show
import de.galronia.app.domain.zenvivel.feed.model.StreamShowsAndPosts

class StreamShowIdsMapper(dispatcher: CoroutineDispatcher) :
    BaseMapper<StreamShowsAndPosts, Map<Long, String>>(dispatcher) {
    override suspend fun mapItem(item: StreamShowsAndPosts): Map<Long, String> {
        val liveShows = item.liveShows.toIdNamePairs()
        val recordedShows = item.recordedShows.toIdNamePairs()
        // Recorded pairs come first, so distinctBy keeps the recorded show when a SKU is shared:
        // SKU 7 in recorded "a" and live "b" yields 7 to "a".
        return recordedShows.plus(liveShows).distinctBy { it.first }.take(15).toMap()
    }

    companion object {
        private fun List<Show>.toIdNamePairs(): List<Pair<Long, String>> =
            flatMap { show ->
                show.productSkus.map { sku -> sku to show.id }
            }
    }
}
