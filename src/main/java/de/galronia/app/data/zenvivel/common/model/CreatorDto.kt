/*
 * Creator data readable by Gson or kotlinx.serialization; every field is nullable and defaults to
 * null, so missing JSON keys decode as null.
 */
package de.galronia.app.data.zenvivel.common.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import com.google.gson.annotations.SerializedName

/**
 * isLive is a nullable Boolean, so callers must handle null apart from false.
 */
@Serializable
data class CreatorDto(
    @SerialName("id") @SerializedName("id") val id: String? = null,
    @SerialName("name") @SerializedName("name") val name: String? = null,
    @SerialName("profile_image_url") @SerializedName("profile_image_url") val profileImageUrl: String? = null,
    @SerialName("role") @SerializedName("role") val role: String? = null,
    @SerialName("currently_live") @SerializedName("currently_live") val isLive: Boolean? = null,
    @SerialName("handle") @SerializedName("handle") val handle: String? = null,
)
