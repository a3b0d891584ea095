package de.galronia.app.data.error.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * type is compared with TypeDetailErrorMapper.errorCode, ignoring case.
 */
data class TypeDetailErrorResponseBody(
    @b_2("type")
    val type: String,
    @b_2("detail")
    val message: String
)
