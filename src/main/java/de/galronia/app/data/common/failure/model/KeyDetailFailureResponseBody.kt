/*
 * Gson model of an error body pairing a required key with an optional detail.
 */
package de.galronia.app.data.common.failure.model

import com.google.gson.annotations.SerializedName

data class KeyDetailFailureResponseBody(
    @SerializedName("key")
    val key: String,

    @SerializedName("detail")
    val detail: String?,
) {
    /**
     * The empty companion lets extensions be declared on the type itself.
     */
    companion object
}
