/*
 * Pairs post list tracking info with an optional screen name that defaults to null.
 */
package tracking.mapper3

import de.galronia.app.domain.tracking.post.model.PostListTrackingInfo

data class PostListTrackingInfoAndPropertyScreenName(
    val postListTrackingInfo: PostListTrackingInfo,
    val propertyScreenName: String? = null,
)
