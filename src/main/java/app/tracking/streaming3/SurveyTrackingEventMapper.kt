/*
 * Converts a survey origin into a tracking event. The event name is chosen from the origin's
 * position in its enum. The one property always names the stream closed survey.
 */
package app.tracking.streaming3

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.amplitude.constant.SurveyPropertyKey
import de.galronia.app.data.tracking.common.constant.TrackingEventName
import de.galronia.app.data.tracking.common.model.TrackingEvent
import de.galronia.app.domain.zenvivel.player.survey.model.ShowSurveyTrackingOrigin
import kotlinx.coroutines.CoroutineDispatcher

class SurveyTrackingEventMapper(dispatcher: CoroutineDispatcher) :
  BaseMapper<ShowSurveyTrackingOrigin, TrackingEvent>(dispatcher) {

  override suspend fun mapItem(item: ShowSurveyTrackingOrigin): TrackingEvent {
    // The origins map in declaration order to the view, submit and close events.
    val eventName =
      when (item.ordinal) {
        0 -> TrackingEventName.SURVEY_VIEW
        1 -> TrackingEventName.SURVEY_SUBMIT
        2 -> TrackingEventName.SURVEY_CLOSE
        else -> throw NoWhenBranchMatchedException()
      }

    // The survey name property has the same fixed value for every origin.
    return TrackingEvent(
      eventName.value,
      mapOf(SurveyPropertyKey.NAME.value to "stream | stream closed survey"),
    )
  }
}
