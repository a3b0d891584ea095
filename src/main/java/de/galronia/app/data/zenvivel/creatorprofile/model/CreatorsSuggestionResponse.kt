/*
 * Gson model holding suggested creator profiles under the "creators" key.
 */
package de.galronia.app.data.zenvivel.creatorprofile.model

import com.google.gson.annotations.SerializedName

data class CreatorsSuggestionResponse(
    @SerializedName("creators")
    val creators: List<CreatorInformationResponse>
)
