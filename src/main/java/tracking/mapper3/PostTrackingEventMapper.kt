/*
 * Translates each post tracking event into the event name to report, chosen only by the event's
 * subtype. Creator avatar, follow and unfollow actions, post list views and clicks, likes, unlikes
 * and shares each get their own name.
 */
package tracking.mapper3

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.common.constant.TrackingEventName
import de.galronia.app.domain.tracking.post.model.PostTrackingEvent

/**
 * Mapper to map [PostTrackingEvent] to [TrackingEventName].
 */
class PostTrackingEventMapper constructor(
    dispatcher: DefaultDispatcher,
) : BaseMapper<PostTrackingEvent, TrackingEventName>(
    dispatcher,
){
    /**
     * Reads no field of the event, so two events of the same subtype always give the same name.
     */
    override suspend fun mapItem(item: PostTrackingEvent): TrackingEventName {
       // The when has no else branch, so it compiles only while it covers every subtype of
       // PostTrackingEvent, and each new subtype needs a branch here. Clicks and completed actions
       // get separate names: PostLikeClickEvent gives POST_LIKE_CLICK, while PostLikeEvent gives
       // POST_LIKE.
       return when(item){
            is PostTrackingEvent.CreatorAvatarClick -> TrackingEventName.CREATOR_AVATAR_CLICKED
            is PostTrackingEvent.CreatorFollowClick -> TrackingEventName.CREATOR_FOLLOW_CLICK
            is PostTrackingEvent.CreatorFollow -> TrackingEventName.CREATOR_FOLLOW
            is PostTrackingEvent.CreatorUnfollow -> TrackingEventName.CREATOR_UNFOLLOW
            is PostTrackingEvent.PostListViewEvent -> TrackingEventName.POST_LIST_VIEW
            is PostTrackingEvent.PostListClickEvent -> TrackingEventName.POST_LIST_CLICK
            is PostTrackingEvent.PostLikeEvent -> TrackingEventName.POST_LIKE
            is PostTrackingEvent.PostLikeClickEvent -> TrackingEventName.POST_LIKE_CLICK
            is PostTrackingEvent.PostUnlikeEvent -> TrackingEventName.POST_UNLIKE
            is PostTrackingEvent.Share.Click -> TrackingEventName.POST_SHARE_CLICK
            is PostTrackingEvent.Share.ToApp -> TrackingEventName.POST_SHARE
        }
    }
}
