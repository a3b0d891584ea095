/*
 * Holds a creator's identity as a serializable value; the profile image URL and role may be
 * absent.
 */
package de.galronia.app.domain.zenvivel.creatorprofile.model

import kotlinx.serialization.Serializable

@Serializable
data class Creator(
    val id: String,
    val name: String,
    val profileImageUrl: String?,
    val role: String?
)
