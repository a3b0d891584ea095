package de.galronia.app.data.zenvivel.creatorprofile.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Each entry under "creators" has the same shape as a single profile response.
 */
data class CreatorsSuggestionResponse(
    @b_2("creators")
    val creators: List<CreatorInformationResponse>
)
