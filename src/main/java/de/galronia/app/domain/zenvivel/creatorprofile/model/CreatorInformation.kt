/*
 * Holds a creator's profile details, follower and live-stream view counts, and share URL as one
 * serializable value.
 */
package de.galronia.app.domain.zenvivel.creatorprofile.model

import kotlinx.serialization.Serializable

/**
 * Description and role may be null, but the profile image URL is required, unlike in Creator.
 */
@Serializable
data class CreatorInformation(
    val id: String,
    val name: String,
    val description: String?,
    val profileImageUrl: String,
    val followersCount: Int,
    val liveStreamViewsCount: Int,
    val creatorShareUrl: String,
    val role: String?,
)
