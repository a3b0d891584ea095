package de.galronia.app.data.zenvivel.common.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import com.google.gson.annotations.SerializedName as b_2

/**
 * Every field is nullable and defaults to null, so kotlinx.serialization accepts payloads that
 * omit any key.
 */
@Serializable
data class CreatorDto(
    @SerialName("id") @b_2("id") val id: String? = null,
    @SerialName("name") @b_2("name") val name: String? = null,
    @SerialName("profile_image_url") @b_2("profile_image_url") val profileImageUrl: String? = null,
    @SerialName("role") @b_2("role") val role: String? = null,
    @SerialName("currently_live") @b_2("currently_live") val isLive: Boolean? = null,
    @SerialName("handle") @b_2("handle") val handle: String? = null,
)
