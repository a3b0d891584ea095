package de.galronia.app.data.cohort.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import com.google.gson.annotations.SerializedName as b_2

@Serializable
data class CohortResponseBody(
    @SerialName("cohorts") @b_2("cohorts") val cohortResponses: List<CohortResponse>? = null
) {

    /**
     * Every field defaults to null, so missing keys still decode; CohortEntity needs both id and
     * alias non-null.
     */
    @Serializable
    data class CohortResponse(
        @b_2("id") val id: String? = null,
        @b_2("alias") val alias: String? = null,

        )
}
