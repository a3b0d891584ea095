/*
 * Serializable per-creator tracking entry; role must be present in decoded input even though its
 * default is null.
 */
package de.galronia.app.domain.tracking.creatorsuggestions.model

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

@Serializable
data class CreatorTrackingInfo(
    val id: String,
    val position: Int,
    val name: String,
    val profileImageUrl: String,
    @Required val role: String? = null
) {
    companion object
}
