/*
 * Converts a data-layer video model paired with a device type into a domain video element.
 * TitleMapper resolves the title and subtitle for the device, and the link is picked by device
 * type before its offsets are validated. The destination is a search-results page built from the
 * model's campaign id.
 */
package de.galronia.app.data.dynamiccontent.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.dynamiccontent.model.DynamicDataModel
import de.galronia.app.domain.dynamiccontent.model.DeviceType
import de.galronia.app.domain.dynamiccontent.model.DynamicElement
import de.galronia.app.domain.dynamiccontent.model.DynamicSubComponent
import de.galronia.app.domain.dynamiccontent.model.DynamicSubComponent.Destination
import app.dynamiccontent.mapper2.TitleMapper
import kotlinx.coroutines.CoroutineDispatcher

class DynamicVideoToElementMapper(
    private val commonTitleDataToCommonTitleInfoMapper: TitleMapper,
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<DynamicVideoToElementMapper.DynamicVideoAndDeviceType, DynamicElement.Video>(defaultDispatcher) {

    data class DynamicVideoAndDeviceType(val dynamicDataModel: DynamicDataModel.Video, val deviceType: DeviceType)

    companion object {
        /**
         * The range is closed, so 0.0 and 1.0 are kept as they are; a null offset also becomes
         * 0.0, and 1.5 becomes 0.0.
         */
        val UNIT_RANGE = 0.0..1.0
    }

    /**
     * The destination title uses the base title text directly, without trimming, rather than the
     * device-resolved title from commonTitleInfo.
     */
    override suspend fun mapItem(item: DynamicVideoAndDeviceType): DynamicElement.Video = with(item) {
        val commonTitleInfo = commonTitleDataToCommonTitleInfoMapper.toCommonTitleInfo(deviceType, dynamicDataModel.title, dynamicDataModel.titleTablet, dynamicDataModel.subtitle, dynamicDataModel.subtitleTablet)
        // This reads as if (phone) link else (linkTablet ?: link); for example, a tablet whose
        // linkTablet is null falls back to the phone link.
        val linkData = if (deviceType == DeviceType.PHONE) dynamicDataModel.link else dynamicDataModel.linkTablet ?: dynamicDataModel.link
        DynamicElement.Video(
            url = dynamicDataModel.url,
            placeholderUrl = dynamicDataModel.placeholderUrl,
            entryId = dynamicDataModel.entryId,
            destination = Destination.SearchResults(campaignId = dynamicDataModel.campaignId, title = dynamicDataModel.title.text),
            // Offsets outside 0..1 fall back to 0
            query = DynamicSubComponent.Link(
                horizontalOffset = linkData.horizontalOffset?.takeIf { it in UNIT_RANGE } ?: 0.0,
                verticalOffset = linkData.verticalOffset?.takeIf { it in UNIT_RANGE } ?: 0.0,
                text = linkData.text,
                textColor = linkData.textColor,
                backgroundColor = linkData.backgroundColor
            ),
            title = commonTitleInfo.title,
            subtitle = commonTitleInfo.subtitle
        )
    }
}
