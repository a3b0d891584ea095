/*
 * Turns a banner's or video's phone and tablet titles into one CommonTitleInfo for the device in
 * use. Callers pass the five values to toCommonTitleInfo, which wraps them in Titles for the
 * inherited map.
 */
package app.dynamiccontent.mapper2

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.dynamiccontent.model.CommonTitleInfo
import de.galronia.app.data.dynamiccontent.model.Title
import de.galronia.app.domain.dynamiccontent.model.DeviceType
import de.galronia.app.domain.dynamiccontent.model.DynamicSubComponent

/**
 * Picks the phone or tablet title and subtitle of a banner or video (used by
 * the banner and video element mappers). A tablet without its own title uses the phone's.
 * Offsets outside 0..1, or missing, become 0.
 */
class TitleMapper(defaultDispatcher: DefaultDispatcher) :
    BaseMapper<TitleMapper.Titles, CommonTitleInfo>(defaultDispatcher) {

    data class Titles(
        val deviceType: DeviceType,
        val titlePhone: Title,
        val titleTablet: Title?,
        val subtitlePhone: Title?,
        val subtitleTablet: Title?,
    )

    suspend fun toCommonTitleInfo(
        deviceType: DeviceType,
        titlePhone: Title,
        titleTablet: Title?,
        subtitlePhone: Title?,
        subtitleTablet: Title?,
    ): CommonTitleInfo = map(Titles(deviceType, titlePhone, titleTablet, subtitlePhone, subtitleTablet))

    override suspend fun mapItem(item: Titles): CommonTitleInfo = with(item) {
        val (title, subtitle) = when (deviceType) {
            // Only PHONE keeps the phone pair; any other device type takes the tablet pair. Title
            // and subtitle fall back separately, so a tablet title with no tablet subtitle is
            // shown with the phone subtitle.
            DeviceType.PHONE -> titlePhone to subtitlePhone
            else -> (titleTablet ?: titlePhone) to (subtitleTablet ?: subtitlePhone)
        }
        /**
         * A missing subtitle stays null, while the title is always set.
         */
        CommonTitleInfo(title = title.toSubComponent(), subtitle = subtitle?.toSubComponent())
    }

    /**
     * Example: verticalOffset 1.4 becomes 0.0, 0.5 stays 0.5, and null becomes 0.0.
     */
    private fun Title.toSubComponent() = DynamicSubComponent.Title(
        verticalOffset = verticalOffset?.takeIf { it in UNIT_RANGE } ?: 0.0,
        horizontalOffset = horizontalOffset?.takeIf { it in UNIT_RANGE } ?: 0.0,
        text = text,
        color = textColor,
    )

    private companion object {
        // The range is closed, so 0.0 and 1.0 are both kept.
        val UNIT_RANGE = 0.0..1.0
    }
}
