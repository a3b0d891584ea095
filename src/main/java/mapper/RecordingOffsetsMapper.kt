/*
 * Converts a recorded show's TimeOffset into the chat library's RecordingOffsets, with the
 * dispatcher handed on to BaseMapper.
 */
package mapper

import com.ixbefen.chat.corelib.domain.chat.model.RecordingOffsets
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.zenvivel.common.model.Show
import kotlinx.coroutines.CoroutineDispatcher

class RecordingOffsetsMapper(
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<Show.Recorded.TimeOffset, RecordingOffsets>(defaultDispatcher) {

    override suspend fun mapItem(item: Show.Recorded.TimeOffset): RecordingOffsets {
        // Both values stay in seconds: startFromInSeconds becomes the relative start time and
        // offsetInSeconds becomes the accumulated offset.
        return RecordingOffsets(
            relativeStartTimeInSeconds = item.startFromInSeconds,
            accumulateOffsetInSeconds = item.offsetInSeconds
        )
    }
}
