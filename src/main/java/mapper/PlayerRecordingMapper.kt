/*
 * Copies a domain Recording into the player library's PlayerRecording field by field, with the
 * dispatcher handed on to BaseMapper.
 */
package mapper

import com.ixbefen.corelib.player.model.PlayerRecording
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.zenvivel.common.model.Recording
import kotlinx.coroutines.CoroutineDispatcher

class PlayerRecordingMapper(
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<Recording, PlayerRecording>(defaultDispatcher) {

    override suspend fun mapItem(item: Recording): PlayerRecording {
        // Inside with(item) the unqualified names read the Recording's properties; all four are
        // passed through without conversion.
        with(item) {
            return PlayerRecording(
                duration = duration,
                playbackUrl = playbackUrl,
                startedAt = startedAt,
                endedAt = endedAt,
            )
        }
    }
}
