/*
 * Translates each streaming event type from the player or the show list into the tracking event
 * name used for it; the dispatcher is handed to BaseMapper. The when is an expression with no else
 * branch, so the compiler demands a branch for every subtype, and a new event type will not build
 * until it is mapped here or added to the throwing branch. Several types share one name: all four
 * voucher copy and details clicks become OVERLAY_CLICK, and both voucher views become
 * OVERLAY_VIEW.
 */
package app.tracking.streaming3

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.common.constant.TrackingEventName
import de.galronia.app.data.tracking.streaming.model.UnsupportedStreamingTrackingEventTypeException
import de.galronia.app.domain.tracking.streaming.model.StreamingTrackingEventType
import kotlinx.coroutines.CoroutineDispatcher

class StreamingTrackingEventMapper(
    dispatcher: CoroutineDispatcher,
) : BaseMapper<StreamingTrackingEventType, TrackingEventName>(dispatcher) {

    /**
     * Branches written with is match any instance of a subtype that carries data, while bare names
     * match one object by equality, so both forms can sit in the same branch list.
     */
    override suspend fun mapItem(from: StreamingTrackingEventType): TrackingEventName {
        return when (from) {
            is StreamingTrackingEventType.Player.CreatorFollow,
            StreamingTrackingEventType.Player.FollowSuggestion,
            is StreamingTrackingEventType.ShowList.CreatorFollow -> {
                // Player.FollowSuggestion counts as a plain follow, so the tracked name cannot
                // tell a suggested follow from a direct one.
                TrackingEventName.CREATOR_FOLLOW
            }

            is StreamingTrackingEventType.Player.CreatorUnfollow,
            is StreamingTrackingEventType.ShowList.CreatorUnfollow -> {
                TrackingEventName.CREATOR_UNFOLLOW
            }

            is StreamingTrackingEventType.Player.CreatorFollowClick,
            StreamingTrackingEventType.Player.FollowSuggestionClick,
            is StreamingTrackingEventType.ShowList.CreatorFollowClick -> {
                // Likewise, a click on the follow suggestion is tracked the same as a follow
                // button click on the player or the show list.
                TrackingEventName.CREATOR_FOLLOW_CLICK
            }

            // These event types have no tracking event name
            is StreamingTrackingEventType.Player.CreatorUnfollowClick,
            is StreamingTrackingEventType.ShowList.CreatorUnfollowClick,
            StreamingTrackingEventType.Player.Chat,
            StreamingTrackingEventType.Player.ChatSuggestion -> {
                // Callers must avoid or catch these: unfollow clicks, Player.Chat and
                // Player.ChatSuggestion end in an exception carrying the input, while follow
                // clicks, ChatClick and ChatMessageSent get names.
                throw UnsupportedStreamingTrackingEventTypeException(from)
            }

            is StreamingTrackingEventType.ShowList.CreatorAvatarClick,
            StreamingTrackingEventType.Player.CreatorAvatarClick -> {
                // Avatar clicks from the list and from the player share one name, so the source
                // screen is not kept.
                TrackingEventName.CREATOR_AVATAR_CLICKED
            }

            is StreamingTrackingEventType.Player.ChatClick -> {
                TrackingEventName.STREAM_COMMENT_CLICK
            }

            is StreamingTrackingEventType.Player.ChatMessageSent -> {
                TrackingEventName.STREAM_COMMENT
            }

            StreamingTrackingEventType.Player.ProductDrawerClick -> {
                TrackingEventName.STREAM_PRODUCT_DRAWER_CLICK
            }

            StreamingTrackingEventType.Player.Reaction -> {
                TrackingEventName.STREAM_REACTION
            }

            is StreamingTrackingEventType.ShowList.ElementClick -> {
                TrackingEventName.STREAM_LIST_CLICK
            }

            is StreamingTrackingEventType.ShowList.ElementView -> {
                TrackingEventName.STREAM_LIST_VIEW
            }

            StreamingTrackingEventType.Player.Start -> {
                TrackingEventName.STREAM_START
            }

            StreamingTrackingEventType.Player.Pause -> {
                TrackingEventName.STREAM_PAUSE
            }

            StreamingTrackingEventType.Player.Stop -> {
                TrackingEventName.STREAM_STOP
            }

            StreamingTrackingEventType.Player.Close -> {
                TrackingEventName.STREAM_CLOSE
            }

            StreamingTrackingEventType.Player.Resume -> {
                TrackingEventName.STREAM_RESUME
            }

            StreamingTrackingEventType.Player.Maximize -> {
                TrackingEventName.STREAM_MAXIMIZE
            }

            StreamingTrackingEventType.Player.Minimize -> {
                TrackingEventName.STREAM_MINIMIZE
            }

            // A reaction click maps to the like-click name, while a plain Reaction maps to
            // STREAM_REACTION above.
            StreamingTrackingEventType.Player.ReactionClick -> {
                TrackingEventName.STREAM_LIKE_CLICK
            }

            StreamingTrackingEventType.Player.ShareClick -> {
                TrackingEventName.STREAM_SHARE_CLICK
            }

            StreamingTrackingEventType.Player.StreamCommentDrawer.Hide -> {
                TrackingEventName.STREAM_COMMENT_DRAWER_HIDE
            }

            StreamingTrackingEventType.Player.StreamCommentDrawer.Open -> {
                TrackingEventName.STREAM_COMMENT_DRAWER_OPEN
            }

            is StreamingTrackingEventType.Player.ShareToApp -> {
                // Every ShareToApp instance maps to STREAM_SHARE whatever it carries, while
                // ShareClick keeps its own click name.
                TrackingEventName.STREAM_SHARE
            }

            is StreamingTrackingEventType.Player.Voucher.ChatBox.CodeCopied,
            is StreamingTrackingEventType.Player.Voucher.ChatBox.DetailsClicked,
            is StreamingTrackingEventType.Player.Voucher.Drawer.CodeCopied,
            is StreamingTrackingEventType.Player.Voucher.Drawer.DetailsClicked -> TrackingEventName.OVERLAY_CLICK
            is StreamingTrackingEventType.Player.Voucher.ChatBox.Viewed,
            is StreamingTrackingEventType.Player.Voucher.Drawer.Viewed -> TrackingEventName.OVERLAY_VIEW
        }
    }
}
