/*
 * Copies a recorded show's time offset into its UI model with no change.
 */
package app.streaming.mapping

import kotlinx.coroutines.CoroutineDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.zenvivel.common.model.Show
import de.galronia.app.zenvivel.common.model.StreamingShowUiModel

class TimeOffsetUiMapper(dispatcher: CoroutineDispatcher) :
    BaseMapper<Show.Recorded.TimeOffset, StreamingShowUiModel.TimeOffset>(dispatcher) {
    /**
     * Arguments are positional, with start-from seconds first and offset seconds second, so
     * reordering the constructor parameters would swap them.
     */
    override suspend fun mapItem(item: Show.Recorded.TimeOffset): StreamingShowUiModel.TimeOffset =
        StreamingShowUiModel.TimeOffset(
            item.startFromInSeconds,
            item.offsetInSeconds
        )
}
