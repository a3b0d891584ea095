package app.streaming.mapping

import kotlinx.coroutines.CoroutineDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.zenvivel.common.model.Recording
import de.galronia.app.zenvivel.common.model.StreamingShowUiModel

class RecordingUiMapper(dispatcher: CoroutineDispatcher) :
    BaseMapper<Recording, StreamingShowUiModel.Recording>(dispatcher) {
    /**
     * The preview video URL, duration, playback URL and start and
     * end times pass through as they are.
     */
    override suspend fun mapItem(item: Recording): StreamingShowUiModel.Recording =
        StreamingShowUiModel.Recording(
            duration = item.duration,
            playbackUrl = item.playbackUrl,
            livePreviewVideoUrl = item.livePreviewVideoUrl,
            startedAt = item.startedAt,
            endedAt = item.endedAt
        )
}
