/*
 * Bundles post-list and creator-list tracking data for one event, with an optional event location
 * that defaults to null.
 */
package de.galronia.app.domain.tracking.post.model

data class PostEventTrackingParameters(
    val postListTrackingInfo: PostListTrackingInfo,
    val creatorListTrackingInfo: CreatorListTrackingInfo,
    val eventLocation: String? = null,
)
