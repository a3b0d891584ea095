/*
 * Names each streaming event the app tracks, split into list events and player events. An event
 * with no payload is a data object, so equality, hashing and toString need no fields, and an `is`
 * check or `==` matches it. An event that carries a position, module name, share target or voucher
 * info is a data class. Because both branches are sealed, a when over either one is exhaustive
 * without an else branch.
 */
package de.galronia.app.domain.tracking.streaming.model

import de.galronia.app.domain.tracking.product.model.ShareDestination
import de.galronia.app.domain.tracking.screen.Screen

/**
 * The streaming events the app tracks: events of the show lists (feed, creator profile, teaser)
 * and events of the show player.
 */
sealed class StreamingTrackingEventType {

    /**
     * itemCount is null by default. Only ElementView and ElementClick override it, with a non-null
     * Int.
     */
    sealed class ShowList : StreamingTrackingEventType() {
        /** Number of items of the list the event comes from, when known. */
        open val itemCount: Int? get() = null

        /**
         * A view of a show element in a list: the list's size, its module name and the screen
         * where it was seen.
         */
        data class ElementView(
            override val itemCount: Int,
            val moduleName: String,
            val screen: Screen
        ) : ShowList()

        /**
         * Carries the same fields as ElementView, so a view and a click of one list report
         * matching data.
         */
        data class ElementClick(
            override val itemCount: Int,
            val moduleName: String,
            val screen: Screen
        ) : ShowList()

        /**
         * The creator events carry a position and keep the null itemCount. Each of the five has a
         * distinct type, so a tracker can tell, for example, a follow click from a follow.
         */
        data class CreatorAvatarClick(val position: Int, val moduleName: String) : ShowList()
        data class CreatorFollowClick(val position: Int, val moduleName: String) : ShowList()
        data class CreatorUnfollowClick(val position: Int, val moduleName: String) : ShowList()
        data class CreatorFollow(val position: Int, val moduleName: String) : ShowList()
        data class CreatorUnfollow(val position: Int, val moduleName: String) : ShowList()
    }

    /**
     * Events from the show player itself. Most have no payload, so an event reports only its type.
     */
    sealed class Player : StreamingTrackingEventType() {
        /** Marks the player events that belong to sharing a show. */
        sealed interface ShareRelated

        data object Start : Player()
        data object Pause : Player()
        data object Resume : Player()
        data object Stop : Player()
        data object Close : Player()
        data object Maximize : Player()
        data object Minimize : Player()
        data object Reaction : Player()
        data object ReactionClick : Player()
        data object ProductDrawerClick : Player()
        data object CreatorAvatarClick : Player()
        data object Chat : Player()
        data object ChatSuggestion : Player()
        data object FollowSuggestion : Player()
        data object FollowSuggestionClick : Player()
        /**
         * ShareClick and ShareToApp are the only members of ShareRelated, so `is ShareRelated`
         * matches exactly these two.
         */
        data object ShareClick : Player(), ShareRelated
        /**
         * shareDestination records which app the show was shared to.
         */
        data class ShareToApp(val shareDestination: ShareDestination) : Player(), ShareRelated

        /**
         * Unlike their ShowList counterparts, these four carry no position, and moduleName
         * defaults to "player".
         */
        data class CreatorFollowClick(val moduleName: String = "player") : Player()
        data class CreatorUnfollowClick(val moduleName: String = "player") : Player()
        data class CreatorFollow(val moduleName: String = "player") : Player()
        data class CreatorUnfollow(val moduleName: String = "player") : Player()

        /**
         * Splits a chat click by where it started: the origin control or a suggestion.
         */
        sealed class ChatClick : Player() {
            data object Origin : ChatClick()
            data object Suggestion : ChatClick()
        }

        /**
         * Tells a typed chat message from one sent from a suggestion.
         */
        sealed class ChatMessageSent : Player() {
            data object Typed : ChatMessageSent()
            data object Suggested : ChatMessageSent()
        }

        /**
         * Open and Hide are separate objects, so the drawer's state change is read from the type
         * alone.
         */
        sealed class StreamCommentDrawer : Player() {
            data object Open : StreamCommentDrawer()
            data object Hide : StreamCommentDrawer()
        }

        /**
         * trackingInfo is abstract here, so any voucher event's info can be read without matching
         * its kind. ChatBox and Drawer each offer the same three events, and the surface is told
         * only by the sealed parent.
         */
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
    }
}
