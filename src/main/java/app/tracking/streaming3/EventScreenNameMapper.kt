/*
 * Builds the screen name sent with a streaming tracking event. It joins the caller's property
 * screen name with a label chosen from the event type. The caller packs both inputs into the
 * nested pair class. mapItem reads the screen name, picks the label in one when expression and
 * returns both joined by " | ". Any event type not listed in that expression throws
 * IllegalArgumentException, so a new type must get a branch there before it can be mapped.
 */
package app.tracking.streaming3

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.amplitude.model.PropertyScreenName
import de.galronia.app.domain.tracking.streaming.model.StreamingTrackingEventType
import kotlinx.coroutines.CoroutineDispatcher

class EventScreenNameMapper(dispatcher: CoroutineDispatcher) :
  BaseMapper<EventScreenNameMapper.StreamingTrackingEventTypeAndPropertyScreenName, String>(dispatcher) {

  /**
   * Joins the screen name with the part of the streaming feature the event comes from.
   */
  override suspend fun mapItem(item: StreamingTrackingEventTypeAndPropertyScreenName): String {
    val propertyScreenName = item.propertyScreenName

    // Creator follow and unfollow events, and show-list avatar clicks, carry their own moduleName.
    // Chat and suggestion events share fixed labels, and playback events and player avatar clicks
    // use "player". The ChatClick and ChatMessageSent entries without "is" are compared by
    // equality rather than by type.
    val eventScreenName = when (val eventType = item.eventType) {
      is StreamingTrackingEventType.ShowList.CreatorFollowClick -> eventType.moduleName
      is StreamingTrackingEventType.ShowList.CreatorUnfollowClick -> eventType.moduleName
      is StreamingTrackingEventType.ShowList.CreatorFollow -> eventType.moduleName
      is StreamingTrackingEventType.ShowList.CreatorUnfollow -> eventType.moduleName
      is StreamingTrackingEventType.ShowList.CreatorAvatarClick -> eventType.moduleName
      is StreamingTrackingEventType.Player.CreatorFollowClick -> eventType.moduleName
      is StreamingTrackingEventType.Player.CreatorUnfollowClick -> eventType.moduleName
      is StreamingTrackingEventType.Player.CreatorFollow -> eventType.moduleName
      is StreamingTrackingEventType.Player.CreatorUnfollow -> eventType.moduleName
      is StreamingTrackingEventType.Player.Chat,
      StreamingTrackingEventType.Player.ChatClick.Origin,
      StreamingTrackingEventType.Player.ChatMessageSent.Typed,
      -> "chat_origin"
      is StreamingTrackingEventType.Player.ChatSuggestion,
      StreamingTrackingEventType.Player.ChatClick.Suggestion,
      StreamingTrackingEventType.Player.ChatMessageSent.Suggested,
      -> "chat_suggested"
      is StreamingTrackingEventType.Player.Stop,
      is StreamingTrackingEventType.Player.Pause,
      is StreamingTrackingEventType.Player.Resume,
      is StreamingTrackingEventType.Player.Close,
      is StreamingTrackingEventType.Player.Maximize,
      is StreamingTrackingEventType.Player.CreatorAvatarClick,
      -> "player"
      is StreamingTrackingEventType.Player.Voucher.ChatBox -> "comment_drawer"
      is StreamingTrackingEventType.Player.Voucher.Drawer -> "product_drawer"
      else -> throw IllegalArgumentException("The event type: ${item.eventType} is not supported.")
    }

    // Example: a screen name value "stream" and a Player.Voucher.Drawer event give "stream |
    // product_drawer".
    return arrayOf(propertyScreenName.value, eventScreenName).joinToString(" | ")
  }

  /**
   * Holds both inputs together, because the base mapper takes a single item type.
   */
  data class StreamingTrackingEventTypeAndPropertyScreenName(
    val eventType: StreamingTrackingEventType,
    val propertyScreenName: PropertyScreenName,
  )
}
