/*
 * Chooses the stream-type tracking value for a show from its current subtype. Upcoming shows are a
 * special case, because the stream type the show started with can turn them into live.
 */
package app.tracking.streaming3

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.common.constant.TrackingValue
import de.galronia.app.domain.zenvivel.common.model.Show
import de.galronia.app.domain.zenvivel.common.model.StreamType
import kotlinx.coroutines.CoroutineDispatcher

class ShowStreamTypeMapper(dispatcher: CoroutineDispatcher) :
  BaseMapper<ShowStreamTypeMapper.ShowAndInitialStreamType, TrackingValue>(dispatcher) {

  override suspend fun mapItem(item: ShowAndInitialStreamType): TrackingValue {
    // This when has no else branch, so it must name every Show subtype. Live shows always report
    // live and recorded shows recorded, whatever the initial stream type is.
    return when (item.show) {
      is Show.Upcoming -> {
        // An upcoming show counts as live when it started with another stream type.
        if (item.initialStreamType == null || item.initialStreamType == StreamType.UPCOMING) {
          TrackingValue.STREAM_TYPE_UPCOMING
        } else {
          TrackingValue.STREAM_TYPE_LIVE
        }
      }
      is Show.Live -> {
        TrackingValue.STREAM_TYPE_LIVE
      }
      is Show.Recorded -> {
        TrackingValue.STREAM_TYPE_RECORDED
      }
    }
  }

  data class ShowAndInitialStreamType(val show: Show, val initialStreamType: StreamType?)
}
