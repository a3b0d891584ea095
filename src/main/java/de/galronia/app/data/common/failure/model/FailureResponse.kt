/*
 * Gson model of an error body with a required detail and optional title.
 */
package de.galronia.app.data.common.failure.model

import com.google.gson.annotations.SerializedName

data class FailureResponse(
    @SerializedName("detail")
    val detail: String,

    @SerializedName("title")
    val title: String?,
)
