/*
 * Pairs one post's tracking info with its creator's information, and @Serializable lets
 * kotlinx.serialization encode and decode the pair.
 */
package de.galronia.app.domain.tracking.post.model

import de.galronia.app.domain.zenvivel.creatorprofile.model.CreatorInformation
import kotlinx.serialization.Serializable

@Serializable
data class PostAndCreatorTrackingInfo(
    val postTrackingInfo: PostTrackingInfo,
    val creatorInformation: CreatorInformation,
)
