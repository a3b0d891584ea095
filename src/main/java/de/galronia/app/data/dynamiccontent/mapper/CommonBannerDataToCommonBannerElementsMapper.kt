/*
 * Resolves a banner's title, subtitle, image and link for one device type and bundles them into
 * CommonBannerElements. TitleMapper picks the phone or tablet title and subtitle. The image URL
 * and size are chosen by a when on deviceType. The link prefers the tablet variant on non-phone
 * devices, and its offsets are kept only inside the closed range 0.0 to 1.0.
 */
package de.galronia.app.data.dynamiccontent.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.dynamiccontent.model.DynamicDataModel
import de.galronia.app.data.dynamiccontent.model.Link
import de.galronia.app.data.dynamiccontent.model.Title
import de.galronia.app.domain.dynamiccontent.model.DeviceType
import de.galronia.app.domain.dynamiccontent.model.DynamicElement
import de.galronia.app.domain.dynamiccontent.model.DynamicSubComponent
import kotlinx.coroutines.CoroutineDispatcher
import app.dynamiccontent.mapper2.TitleMapper

class CommonBannerDataToCommonBannerElementsMapper(
    private val commonTitleInfoMapper: TitleMapper,
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<CommonBannerDataToCommonBannerElementsMapper.CommonBannerData, CommonBannerDataToCommonBannerElementsMapper.CommonBannerElements>(defaultDispatcher) {
    override suspend fun mapItem(
        v: CommonBannerData
    ) = with(v) {
        // Both phone and tablet variants go to TitleMapper along with the device type; its result
        // is destructured by position into title and subtitle.
        val (title, subtitle) = commonTitleInfoMapper.toCommonTitleInfo(
            deviceType = deviceType, titlePhone = title, titleTablet = titleTablet,
            subtitlePhone = subtitle, subtitleTablet = subtitleTablet
        )
        // PHONE pairs phoneImageSize with imageUrl and TABLET pairs tabletImageSize with
        // imageUrlTablet; the pair is destructured, shadowing the input's imageUrl.
        val (imageSize, imageUrl) = when (v.deviceType) {
            DeviceType.PHONE -> phoneImageSize to imageUrl
            DeviceType.TABLET -> tabletImageSize to imageUrlTablet
        }
        val image = DynamicElement.Banner.Image(
            imageUrl = imageUrl,
            width = imageSize.width,
            height = imageSize.height
        )
        // Offsets outside the unit interval fall back to 0.
        val link = when (v.deviceType) {
            // PHONE always uses link. Any other device uses linkTablet, or link when linkTablet is
            // null. If both are null, no Link is built and the result's link is null.
            DeviceType.PHONE -> link
            else -> linkTablet ?: link
        }?.let { link ->
            DynamicSubComponent.Link(
                verticalOffset = link.verticalOffset?.takeIf {
                    // Example: 0.4 stays 0.4, while 1.2, -0.1 or null all become 0.0.
                    it in unitInterval
                } ?: 0.0,
                horizontalOffset = link.horizontalOffset?.takeIf {
                    it in unitInterval
                } ?: 0.0,
                text = link.text,
                backgroundColor = link.backgroundColor,
                textColor = link.textColor,
            )
        }
        CommonBannerElements(
            title = title,
            subtitle = subtitle,
            image = image,
            link = link
        )

    }

    /**
     * Both image URLs and both sizes are required; the tablet title, both subtitles and both links
     * are optional.
     */
    data class CommonBannerData(
        val deviceType: DeviceType,
        val title: Title,
        val titleTablet: Title?,
        val subtitle: Title?,
        val subtitleTablet: Title?,
        val link: Link?,
        val linkTablet: Link?,
        val imageUrl: String, val imageUrlTablet: String,
        val phoneImageSize: DynamicDataModel.DynamicBanner.Size,
        val tabletImageSize: DynamicDataModel.DynamicBanner.Size
    )

    data class CommonBannerElements(
        val title: DynamicSubComponent.Title,
        val subtitle: DynamicSubComponent.Title?,
        val image: DynamicElement.Banner.Image,
        val link: DynamicSubComponent.Link?
    )

    companion object {
        /**
         * Closed range, so offsets of exactly 0.0 and 1.0 are kept.
         */
        private val unitInterval = 0.0..1.0
    }
}
