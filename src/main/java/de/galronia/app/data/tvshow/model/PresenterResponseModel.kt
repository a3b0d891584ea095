/*
 * Gson shape of one presenter, with snake_case JSON keys bound to camelCase properties.
 */
package de.galronia.app.data.tvshow.model

import com.google.gson.annotations.SerializedName

data class PresenterResponseModel(
    @SerializedName("first_name") val firstName: String,
    @SerializedName("last_name") val lastName: String,
    @SerializedName("role") val role: String,
)
