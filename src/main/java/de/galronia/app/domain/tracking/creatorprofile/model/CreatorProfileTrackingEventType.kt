/*
 * Models creator-profile tracking events as a closed hierarchy of follow, unfollow, click and
 * share events, and groups them under two marker interfaces so callers can match a whole family
 * with one `is` check.
 */
package de.galronia.app.domain.tracking.creatorprofile.model

import de.galronia.app.domain.tracking.product.model.ShareDestination

sealed class CreatorProfileTrackingEventType {
    sealed interface FollowRelated
    data object Follow : CreatorProfileTrackingEventType(), FollowRelated
    data object Unfollow : CreatorProfileTrackingEventType(), FollowRelated
    data object FollowClick : CreatorProfileTrackingEventType(), FollowRelated
    data object UnfollowClick : CreatorProfileTrackingEventType(), FollowRelated

    sealed interface ShareRelated
    data object ShareClick : CreatorProfileTrackingEventType(), ShareRelated
    /**
     * The only subtype that carries data, so two instances are equal only when their destinations
     * match.
     */
    data class ShareToApp(val shareDestination: ShareDestination) : CreatorProfileTrackingEventType(), ShareRelated
}
