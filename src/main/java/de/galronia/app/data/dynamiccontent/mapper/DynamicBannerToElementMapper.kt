/*
 * Converts a data-layer banner paired with a device type into a domain banner element. mapItem
 * picks a helper by banner subtype, and each helper first passes the shared title, subtitle, link
 * and image fields to the common banner mapper. That mapper returns the title, subtitle, image and
 * link resolved for the device, and the helper then builds the matching element with a destination
 * specific to that subtype. Missing links, titles or page ids end the mapping with an
 * IllegalArgumentException instead of producing a partial element.
 */
package de.galronia.app.data.dynamiccontent.mapper

import com.ixbefen.domain.mapper.BaseMapper
import app.tracking.common.trimAndCollapseSpaces
import de.galronia.app.data.dynamiccontent.model.DynamicDataModel.DynamicBanner
import de.galronia.app.domain.dynamiccontent.model.DeviceType
import de.galronia.app.domain.dynamiccontent.model.DynamicElement
import de.galronia.app.domain.dynamiccontent.model.DynamicSubComponent.Destination
import sku.mapper.SkuMapper
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The SKU mapper is used only for product banners, and the common banner mapper is used for every
 * subtype.
 */
class DynamicBannerToElementMapper(
    private val skuStringToLongMapper: SkuMapper,
    private val commonBannerDataToCommonBannerElementsMapper: CommonBannerDataToCommonBannerElementsMapper,
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<DynamicBannerToElementMapper.DynamicBannerAndDeviceType, DynamicElement.Banner>(defaultDispatcher) {

    companion object {
        /**
         * Both arguments must be non-null, or requireNotNull throws IllegalArgumentException with
         * the given message; the title is then passed through trimAndCollapseSpaces before it
         * becomes the page title.
         */
        fun buildDynamicPage(dynamicBannerToElementMapper: DynamicBannerToElementMapper, titleText: String?, pageId: String?): Destination.DynamicPage {
            val title = requireNotNull(titleText) { "Page title cannot be null" }.trimAndCollapseSpaces()
            return Destination.DynamicPage(title, requireNotNull(pageId) { "Page id cannot be null" })
        }
    }

    /**
     * BaseMapper maps a single input item, so the banner and the device type travel together; the
     * device type is what lets the common mapper choose between phone and tablet fields.
     */
    data class DynamicBannerAndDeviceType(val dynamicBanner: DynamicBanner, val deviceType: DeviceType)

    override suspend fun mapItem(item: DynamicBannerAndDeviceType): DynamicElement.Banner = with(item) {
        /**
         * Each branch returns a different Banner subtype, so a new DynamicBanner subtype needs its
         * own branch here.
         */
        when (val bannerType = dynamicBanner) {
            is DynamicBanner.Product -> mapProductBanner(bannerType, deviceType)
            is DynamicBanner.DynamicContent -> mapDynamicContentBanner(bannerType, deviceType)
            is DynamicBanner.Display -> mapDisplayBanner(bannerType, deviceType)
            is DynamicBanner.DeepLink -> mapDeepLinkBanner(bannerType, deviceType)
        }
    }

    /**
     * Every phone field is copied along with its tablet counterpart, and the choice between them
     * is left to the common mapper; the banner's url field is what becomes the phone image URL.
     */
    private suspend fun mapCommonBannerData(banner: DynamicBanner, deviceType: DeviceType): CommonBannerDataToCommonBannerElementsMapper.CommonBannerElements {
        return commonBannerDataToCommonBannerElementsMapper.map(
            CommonBannerDataToCommonBannerElementsMapper.CommonBannerData(
                deviceType = deviceType,
                title = banner.title,
                titleTablet = banner.titleTablet,
                subtitle = banner.subtitle,
                subtitleTablet = banner.subtitleTablet,
                link = banner.link,
                linkTablet = banner.linkTablet,
                imageUrl = banner.url,
                imageUrlTablet = banner.imageUrlTablet,
                phoneImageSize = banner.phoneImageSize,
                tabletImageSize = banner.tabletImageSize
            )
        )
    }

    /**
     * A product banner needs a resolved link, and its SKU string is converted through the SKU
     * mapper into the product destination.
     */
    private suspend fun mapProductBanner(product: DynamicBanner.Product, deviceType: DeviceType): DynamicElement.Banner {
        return mapCommonBannerData(product, deviceType).let {
            DynamicElement.Banner.Product(
                entryId = product.entryId,
                title = it.title,
                subtitle = it.subtitle,
                image = it.image,
                productLink = it.link ?: throw IllegalArgumentException("Invalid link for dynamic content banner"),
                destination = Destination.Product(skuStringToLongMapper.map(product.sku)).let { destination ->
                    // Ensure the destination has the type the banner expects
                    requireNotNull(destination as? Destination.Product) { "Cannot cast $destination to ${Destination.Product::class.simpleName}" }
                }
            )
        }
    }

    /**
     * The page title comes from the device-resolved title text, so on a tablet it follows the
     * tablet title; a null title text or a null pageId makes buildDynamicPage throw.
     */
    private suspend fun mapDynamicContentBanner(dynamicContent: DynamicBanner.DynamicContent, deviceType: DeviceType): DynamicElement.Banner {
        return mapCommonBannerData(dynamicContent, deviceType).let {
            DynamicElement.Banner.DynamicContent(
                entryId = dynamicContent.entryId,
                title = it.title,
                subtitle = it.subtitle,
                image = it.image,
                link = it.link ?: throw IllegalArgumentException("Invalid link for dynamic content banner"),
                destination = buildDynamicPage(this, it.title.text, dynamicContent.pageId).let { destination ->
                    requireNotNull(destination as? Destination.DynamicPage) { "Cannot cast $destination to ${Destination.DynamicPage::class.simpleName}" }
                }
            )
        }
    }

    /**
     * Only the entry id and the resolved title, subtitle and image are carried over, so a link
     * that the common mapper resolved is dropped here.
     */
    private suspend fun mapDisplayBanner(display: DynamicBanner.Display, deviceType: DeviceType): DynamicElement.Banner {
        return mapCommonBannerData(display, deviceType).let {
            DynamicElement.Banner.Display(
                entryId = display.entryId,
                title = it.title,
                subtitle = it.subtitle,
                image = it.image,
                // link is not there
            )
        }
    }

    /**
     * Deep-link banners become product-list elements: the resolved link is used as the search
     * query, and the destination title is the trimmed, resolved title text together with the
     * banner's campaign id.
     */
    private suspend fun mapDeepLinkBanner(deepLink: DynamicBanner.DeepLink, deviceType: DeviceType): DynamicElement.Banner {
        return mapCommonBannerData(deepLink, deviceType).let {
            DynamicElement.Banner.ProductList(
                entryId = deepLink.entryId,
                title = it.title,
                subtitle = it.subtitle,
                image = it.image,
                query = it.link ?: throw IllegalArgumentException("Invalid link for dynamic content banner"),
                destination = Destination.SearchResults(
                    title = requireNotNull(it.title.text) { "The Search Results Title cannot be null" }.trimAndCollapseSpaces(),
                    campaignId = deepLink.campaignId
                ).let { destination ->
                    requireNotNull(destination as? Destination.SearchResults) { "Cannot cast $destination to ${Destination.SearchResults::class.simpleName}" }
                }
            )
        }
    }
}
