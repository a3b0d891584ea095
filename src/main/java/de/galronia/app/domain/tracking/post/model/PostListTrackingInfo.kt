/*
 * Describes a list of tracked posts with a separately stored item count, an impression flag and an
 * optional module name.
 */
package de.galronia.app.domain.tracking.post.model

data class PostListTrackingInfo(
    val posts: List<PostTrackingInfo>,
    val itemsCount: Int,
    val isImpression: Boolean,
    val moduleName: String?,
)
