/*
 * Network shape of a cohort list, readable by both kotlinx.serialization and Gson; every field is
 * nullable with a null default, so missing keys still decode.
 */
package de.galronia.app.data.cohort.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import com.google.gson.annotations.SerializedName

@Serializable
data class CohortResponseBody(
    @SerialName("cohorts") @SerializedName("cohorts") val cohortResponses: List<CohortResponse>? = null
) {

    @Serializable
    data class CohortResponse(
        @SerializedName("id") val id: String? = null,
        @SerializedName("alias") val alias: String? = null,

        )
}
