/*
 * Builds the domain CreatorInformation from a creator profile response plus a base URL and creator
 * id, mostly by copying fields across. The only derived value is the share link: the path
 * "<baseUrl>wsv/creators/<creatorId>" is paired with UTM campaign data (the creator's name, with
 * source "creator_profile_share") and turned into the final string by the injected UtmUrlMapper.
 * BaseMapper receives the dispatcher given to the constructor.
 */
package de.galronia.app.data.zenvivel.creatorprofile.mapper

import altarix.UtmUrlMapper
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.zenvivel.creatorprofile.model.CreatorInformationResponse
import de.galronia.app.domain.zenvivel.creatorprofile.model.CreatorInformation
import app.campaign.UrlAndUtmCampaignInfo
import app.campaign.UtmCampaignInfo
import kotlinx.coroutines.CoroutineDispatcher

class CreatorInformationMapper(
    private val urlAndUtmCampaignInfoToUrlStringMapper: UtmUrlMapper,
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<CreatorInformationMapper.CreatorInformationResponseAndBaseUrlAndCreatorId, CreatorInformation>(
    defaultDispatcher
) {
    /**
     * Views come from the nested show statistics and the likes count is not carried over. Because
     * String.format inserts no separator, baseUrl must end with "/": a base ending in ".../" with
     * creatorId "42" yields a path ending in "/wsv/creators/42".
     */
    override suspend fun mapItem(
        input: CreatorInformationResponseAndBaseUrlAndCreatorId
    ) =
        with(input) {
            CreatorInformation(
                id = creatorInformationResponse.id,
                name = creatorInformationResponse.name,
                description = creatorInformationResponse.description,
                profileImageUrl = creatorInformationResponse.profileImageUrl,
                followersCount = creatorInformationResponse.followerCount,
                liveStreamViewsCount = creatorInformationResponse.showStatistics.viewsCount,
                creatorShareUrl = urlAndUtmCampaignInfoToUrlStringMapper.map(
                    input = UrlAndUtmCampaignInfo(
                    url = String.format(
                        "%swsv/creators/%s",
                        baseUrl,
                        creatorId
                    ),
                    utmCampaignInfo = UtmCampaignInfo(
                        campaign = creatorInformationResponse.name,
                        source = "creator_profile_share"
                    )
                )
                ),
                // The profile response carries no role.
                role = null,
            )
        }

    /**
     * Bundles the three inputs into one value because BaseMapper maps a single input type to
     * CreatorInformation.
     */
    data class CreatorInformationResponseAndBaseUrlAndCreatorId(
        val creatorInformationResponse: CreatorInformationResponse,
        val baseUrl: String,
        val creatorId: String
    )
}
