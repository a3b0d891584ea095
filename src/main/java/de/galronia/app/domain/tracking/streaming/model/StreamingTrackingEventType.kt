package de.galronia.app.domain.tracking.streaming.model

import de.galronia.app.domain.tracking.product.model.ShareDestination
import de.galronia.app.domain.tracking.screen.Screen

/**
 * The streaming events that are tracked: those of the show player and those of the show lists
 * (feed, creator profile, upcoming shows). Written from its callers and the tracking mappers.
 */
sealed class StreamingTrackingEventType {

    sealed class Player : StreamingTrackingEventType() {
        /** Events about sharing the stream. */
        sealed interface ShareRelated

        object Start : Player()
        object Pause : Player()
        object Resume : Player()
        object Stop : Player()
        object Close : Player()
        object Maximize : Player()
        object Minimize : Player()
        object Reaction : Player()
        object ReactionClick : Player()
        object ProductDrawerClick : Player()
        object CreatorAvatarClick : Player()
        object FollowSuggestion : Player()
        object FollowSuggestionClick : Player()
        object Chat : Player()
        object ChatSuggestion : Player()
        object ShareClick : Player(), ShareRelated
        data class ShareToApp(val shareDestination: ShareDestination) : Player(), ShareRelated

        data class CreatorFollow(val moduleName: String = PLAYER_TOP) : Player()
        data class CreatorUnfollow(val moduleName: String = PLAYER_TOP) : Player()
        data class CreatorFollowClick(val moduleName: String = PLAYER_TOP) : Player()
        data class CreatorUnfollowClick(val moduleName: String = PLAYER_TOP) : Player()

        sealed class ChatClick : Player() {
            object Origin : ChatClick()
            object Suggestion : ChatClick()
        }

        sealed class ChatMessageSent : Player() {
            object Typed : ChatMessageSent()
            object Suggested : ChatMessageSent()
        }

        sealed class StreamCommentDrawer : Player() {
            object Open : StreamCommentDrawer()
            object Hide : StreamCommentDrawer()
        }

        sealed class Voucher : Player() {
            abstract val trackingInfo: VoucherTrackingInfo

            sealed class ChatBox : Voucher() {
                data class Viewed(override val trackingInfo: VoucherTrackingInfo) : ChatBox()
                data class CodeCopied(override val trackingInfo: VoucherTrackingInfo) : ChatBox()
                data class DetailsClicked(override val trackingInfo: VoucherTrackingInfo) : ChatBox()
            }

            sealed class Drawer : Voucher() {
                data class Viewed(override val trackingInfo: VoucherTrackingInfo) : Drawer()
                data class CodeCopied(override val trackingInfo: VoucherTrackingInfo) : Drawer()
                data class DetailsClicked(override val trackingInfo: VoucherTrackingInfo) : Drawer()
            }
        }

        companion object {
            /** The module name of the follow button at the top of the player. */
            const val PLAYER_TOP = "Stream Player Top"
        }
    }

    sealed class ShowList : StreamingTrackingEventType() {
        object Impression : ShowList()
        data class CreatorFollow(val position: Int, val moduleName: String) : ShowList()
        data class CreatorUnfollow(val position: Int, val moduleName: String) : ShowList()
        data class CreatorFollowClick(val position: Int, val moduleName: String) : ShowList()
        data class CreatorUnfollowClick(val position: Int, val moduleName: String) : ShowList()
        data class CreatorAvatarClick(val position: Int, val moduleName: String) : ShowList()
        data class ElementClick(val position: Int, val moduleName: String, val refererEvent: Screen?) : ShowList()
        data class ElementView(val itemCount: Int, val moduleName: String) : ShowList()
    }
}
