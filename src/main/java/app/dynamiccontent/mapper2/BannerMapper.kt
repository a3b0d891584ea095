/*
 * Turns a banner entry model and the asset list it refers to into the matching DynamicBanner
 * variant. mapItem chooses one of four branches by the entry's Banner subtype. Each branch looks
 * up two images in the assets, builds a required title, up to three optional subtitles and two
 * optional links through the companion helpers, and then calls that variant's constructor. The
 * helpers for optional parts log a warning and return null. A missing asset, image dimension or
 * title, or a missing destination for DeepLink and Product, throws and fails the whole item.
 */
package app.dynamiccontent.mapper2

import logging.Logger
import app.mapper3.DefaultDispatcher
import app.tracking.common.ifBlankOrDefault
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.dynamiccontent.model.Asset
import de.galronia.app.data.dynamiccontent.model.DynamicDataModel.DynamicBanner
import de.galronia.app.data.dynamiccontent.model.DynamicDataModel.DynamicBanner.DeepLink
import de.galronia.app.data.dynamiccontent.model.DynamicDataModel.DynamicBanner.Display
import de.galronia.app.data.dynamiccontent.model.DynamicDataModel.DynamicBanner.DynamicContent
import de.galronia.app.data.dynamiccontent.model.DynamicDataModel.DynamicBanner.Product
import de.galronia.app.data.dynamiccontent.model.DynamicDataModel.DynamicBanner.Size
import de.galronia.app.data.dynamiccontent.model.EntryModel
import de.galronia.app.data.dynamiccontent.model.EntryModel.Banner
import de.galronia.app.data.dynamiccontent.model.Link
import de.galronia.app.data.dynamiccontent.model.Title

/**
 * Only mapItem is overridden here; everything it needs comes from the input pair and the stateless
 * companion helpers, so one instance holds no per-item state.
 */
class BannerMapper(defaultDispatcher: DefaultDispatcher) :
    BaseMapper<BannerMapper.EntryModelBannerAndAssets, DynamicBanner>(defaultDispatcher) {

    /**
     * Pairs one banner entry with the assets that should contain both of its images; an asset the
     * entry references but the list lacks makes mapping throw.
     */
    data class EntryModelBannerAndAssets(
        val entryModel: EntryModel.Banner,
        val assets: List<Asset>
    )

    /**
     * All four branches run the same steps in the same order: assets first, then the title check,
     * the optional texts and links, and finally the sizes and constructor. A missing image
     * therefore fails before a missing title is ever reported.
     */
    override suspend fun mapItem(input: EntryModelBannerAndAssets): DynamicBanner {
        val (entryModel, assets) = input
        /**
         * This when has no else, so it compiles as an expression only because these four branches
         * cover every Banner subtype; adding a subtype forces a new branch here.
         */
        return when (entryModel) {
            is Banner.Display -> run {
                // findAssetById throws when no asset has this id, including when image1 is null.
                // Both images are therefore mandatory for every banner variant.
                val firstAsset = assets.findAssetById(entryModel.image1?.id)
                val secondAsset = assets.findAssetById(entryModel.image2?.id)
                // createTitle returns null rather than throwing when text or either offset is
                // missing, so the null check below is what makes the title mandatory.
                val title = createTitle(
                    text = entryModel.titleText,
                    textColor = entryModel.titleTextColor,
                    horizontalOffset = entryModel.titleHorizontalOffset,
                    verticalOffset = entryModel.titleVerticalOffset
                )
                // requireNotNull smart-casts title to non-null for the constructor. Because it
                // sits outside runCatching, its IllegalArgumentException leaves mapItem without
                // this mapper's error log.
                requireNotNull(title) {
                    "Banners cannot have null titles"
                }
                // Subtitles and links stay null when their text or offsets are absent, and the
                // banner is still built.
                val subtitle = createTitle(
                    text = entryModel.title1Text,
                    textColor = entryModel.titleTextColor,
                    horizontalOffset = entryModel.title1HorizontalOffset,
                    verticalOffset = entryModel.title1VerticalOffset
                )
                val secondarySubtitle = createTitle(
                    text = entryModel.title2Text,
                    textColor = entryModel.secondaryTextColor,
                    horizontalOffset = entryModel.title2HorizontalOffset,
                    verticalOffset = entryModel.title2VerticalOffset
                )
                val tertiarySubtitle = createTitle(
                    text = entryModel.title3Text,
                    textColor = entryModel.secondaryTextColor,
                    horizontalOffset = entryModel.title3HorizontalOffset,
                    verticalOffset = entryModel.title3VerticalOffset
                )
                // A link needs text and both offsets. Its colors are never rejected, only replaced
                // by defaults when missing or malformed.
                val firstLink = createLink(
                    horizontalOffset = entryModel.firstLinkHorizontalOffset,
                    verticalOffset = entryModel.firstLinkVerticalOffset,
                    text = entryModel.firstLinkText,
                    textColor = entryModel.firstLinkTextColor,
                    backgroundColor = entryModel.firstLinkBackgroundColor
                )
                val secondLink = createLink(
                    horizontalOffset = entryModel.secondLinkHorizontalOffset,
                    verticalOffset = entryModel.secondLinkVerticalOffset,
                    text = entryModel.secondLinkText,
                    textColor = entryModel.firstLinkTextColor,
                    backgroundColor = entryModel.firstLinkBackgroundColor
                )
                val firstAssetUrl = "https:%s".format(firstAsset.url)
                val secondAssetUrl = "https:%s".format(secondAsset.url)
                // Both sizes throw when the asset's image, width or height is missing, again
                // before the constructor is reached.
                val firstAssetSize = firstAsset.toBannerSize()
                val secondAssetSize = secondAsset.toBannerSize()
                // Only exceptions from the constructor itself are caught here; they are logged
                // together with the whole entry and then rethrown by getOrThrow, so the caller
                // still sees the failure.
                kotlin.runCatching {
                    Display(
                        id = entryModel.id,
                        name = entryModel.name,
                        title = title,
                        image1Url = firstAssetUrl,
                        image2Url = secondAssetUrl,
                        image1Size = firstAssetSize,
                        image2Size = secondAssetSize,
                        subtitle = subtitle,
                        secondarySubtitle = secondarySubtitle,
                        tertiarySubtitle = tertiarySubtitle,
                        firstLink = firstLink,
                        secondLink = secondLink,
                    )
                }.onFailure { throwable ->
                    Logger.e(throwable, "Could not create ${DynamicBanner::class.simpleName} from $entryModel")
                }.getOrThrow()
            }
            is Banner.DeepLink -> run {
                // Same sequence as the Display branch; only the constructor and its required
                // destination differ.
                val firstAsset = assets.findAssetById(entryModel.image1?.id)
                val secondAsset = assets.findAssetById(entryModel.image2?.id)
                val title = createTitle(
                    text = entryModel.titleText,
                    textColor = entryModel.titleTextColor,
                    horizontalOffset = entryModel.titleHorizontalOffset,
                    verticalOffset = entryModel.titleVerticalOffset
                )
                requireNotNull(title) { "Banners cannot have null titles" }
                val subtitle = createTitle(
                    text = entryModel.title1Text,
                    textColor = entryModel.titleTextColor,
                    horizontalOffset = entryModel.title1HorizontalOffset,
                    verticalOffset = entryModel.title1VerticalOffset
                )
                val secondarySubtitle = createTitle(
                    text = entryModel.title2Text,
                    textColor = entryModel.secondaryTextColor,
                    horizontalOffset = entryModel.title2HorizontalOffset,
                    verticalOffset = entryModel.title2VerticalOffset
                )
                val tertiarySubtitle = createTitle(
                    text = entryModel.title3Text,
                    textColor = entryModel.secondaryTextColor,
                    horizontalOffset = entryModel.title3HorizontalOffset,
                    verticalOffset = entryModel.title3VerticalOffset
                )
                val firstLink = createLink(
                    horizontalOffset = entryModel.firstLinkHorizontalOffset,
                    verticalOffset = entryModel.firstLinkVerticalOffset,
                    text = entryModel.firstLinkText,
                    textColor =  entryModel.firstLinkTextColor,
                    backgroundColor = entryModel.firstLinkBackgroundColor
                )
                val secondLink = createLink(
                    horizontalOffset = entryModel.secondLinkHorizontalOffset,
                    verticalOffset = entryModel.secondLinkVerticalOffset,
                    text = entryModel.secondLinkText,
                    textColor = entryModel.firstLinkTextColor,
                    backgroundColor = entryModel.firstLinkBackgroundColor
                )
                val firstAssetUrl = "https:%s".format(firstAsset.url)
                val secondAssetUrl = "https:%s".format(secondAsset.url)
                val firstAssetSize = firstAsset.toBannerSize()
                val secondAssetSize = secondAsset.toBannerSize()
                kotlin.runCatching {
                    // The destination check runs inside runCatching, so a null destination is
                    // logged with the entry and then rethrown as IllegalArgumentException.
                    DeepLink(
                        id = entryModel.id,
                        name = entryModel.name,
                        title = title,
                        image1Url = firstAssetUrl,
                        image2Url = secondAssetUrl,
                        image1Size = firstAssetSize,
                        image2Size = secondAssetSize,
                        subtitle = subtitle,
                        secondarySubtitle = secondarySubtitle,
                        tertiarySubtitle = tertiarySubtitle,
                        firstLink = firstLink,
                        secondLink = secondLink,
                        destination = requireNotNull(entryModel.destination) {
                            "DeepLink banners cannot have null destinations"
                        }
                    )
                }.onFailure { throwable ->
                    Logger.e(throwable, "Could not create ${DynamicBanner::class.simpleName} from $entryModel")
                }.getOrThrow()
            }
            is Banner.Product -> run {
                // Same sequence as the Display branch; the entry's destination becomes the product
                // id.
                val firstAsset = assets.findAssetById(entryModel.image1?.id)
                val secondAsset = assets.findAssetById(entryModel.image2?.id)
                val title = createTitle(
                    text = entryModel.titleText,
                    textColor = entryModel.titleTextColor,
                    horizontalOffset = entryModel.titleHorizontalOffset,
                    verticalOffset = entryModel.titleVerticalOffset
                )
                requireNotNull(title) { "Banners cannot have null titles" }
                val subtitle = createTitle(
                    text = entryModel.title1Text,
                    textColor = entryModel.titleTextColor,
                    horizontalOffset = entryModel.title1HorizontalOffset,
                    verticalOffset = entryModel.title1VerticalOffset
                )
                val secondarySubtitle = createTitle(
                    text = entryModel.title2Text,
                    textColor = entryModel.secondaryTextColor,
                    horizontalOffset = entryModel.title2HorizontalOffset,
                    verticalOffset = entryModel.title2VerticalOffset
                )
                val tertiarySubtitle = createTitle(
                    text = entryModel.title3Text,
                    textColor = entryModel.secondaryTextColor,
                    horizontalOffset = entryModel.title3HorizontalOffset,
                    verticalOffset = entryModel.title3VerticalOffset
                )
                val firstLink = createLink(
                    horizontalOffset = entryModel.firstLinkHorizontalOffset,
                    verticalOffset = entryModel.firstLinkVerticalOffset,
                    text = entryModel.firstLinkText,
                    textColor = entryModel.firstLinkTextColor,
                    backgroundColor = entryModel.firstLinkBackgroundColor
                )
                val secondLink = createLink(
                    horizontalOffset = entryModel.secondLinkHorizontalOffset,
                    verticalOffset = entryModel.secondLinkVerticalOffset,
                    text = entryModel.secondLinkText,
                    textColor = entryModel.firstLinkTextColor,
                    backgroundColor = entryModel.firstLinkBackgroundColor
                )
                val firstAssetUrl = "https:%s".format(firstAsset.url)
                val secondAssetUrl = "https:%s".format(secondAsset.url)
                val firstAssetSize = firstAsset.toBannerSize()
                val secondAssetSize = secondAsset.toBannerSize()
                kotlin.runCatching {
                    // destination is passed as productId and is checked inside runCatching, so a
                    // null one is logged and rethrown.
                    Product(
                        id = entryModel.id,
                        name = entryModel.name,
                        title = title,
                        image1Url = firstAssetUrl,
                        image2Url = secondAssetUrl,
                        image1Size = firstAssetSize,
                        image2Size = secondAssetSize,
                        subtitle = subtitle,
                        secondarySubtitle = secondarySubtitle,
                        tertiarySubtitle = tertiarySubtitle,
                        firstLink = firstLink,
                        secondLink = secondLink,
                        productId = requireNotNull(entryModel.destination) {
                            "Product banners cannot have null destinations"
                        }
                    )
                }.onFailure { throwable ->
                    Logger.e(throwable, "Could not create ${DynamicBanner::class.simpleName} from $entryModel")
                }.getOrThrow()
            }
            is Banner.DynamicContent -> run {
                // Same sequence as the Display branch, except that destination is optional here.
                val firstAsset = assets.findAssetById(entryModel.image1?.id)
                val secondAsset = assets.findAssetById(entryModel.image2?.id)
                val title = createTitle(
                    text = entryModel.titleText,
                    textColor = entryModel.titleTextColor,
                    horizontalOffset = entryModel.titleHorizontalOffset,
                    verticalOffset = entryModel.titleVerticalOffset
                )
                requireNotNull(title) { "Banners cannot have null titles" }
                val subtitle = createTitle(
                    text = entryModel.title1Text,
                    textColor = entryModel.titleTextColor,
                    horizontalOffset = entryModel.title1HorizontalOffset,
                    verticalOffset = entryModel.title1VerticalOffset
                )
                val secondarySubtitle = createTitle(
                    text = entryModel.title2Text,
                    textColor = entryModel.secondaryTextColor,
                    horizontalOffset = entryModel.title2HorizontalOffset,
                    verticalOffset = entryModel.title2VerticalOffset
                )
                val tertiarySubtitle = createTitle(
                    text = entryModel.title3Text,
                    textColor = entryModel.secondaryTextColor,
                    horizontalOffset = entryModel.title3HorizontalOffset,
                    verticalOffset = entryModel.title3VerticalOffset
                )
                val firstLink = createLink(
                    horizontalOffset = entryModel.firstLinkHorizontalOffset,
                    verticalOffset = entryModel.firstLinkVerticalOffset,
                    text = entryModel.firstLinkText,
                    textColor = entryModel.firstLinkTextColor,
                    backgroundColor = entryModel.firstLinkBackgroundColor
                )
                val secondLink = createLink(
                    horizontalOffset = entryModel.secondLinkHorizontalOffset,
                    verticalOffset = entryModel.secondLinkVerticalOffset,
                    text = entryModel.secondLinkText,
                    textColor = entryModel.firstLinkTextColor,
                    backgroundColor = entryModel.firstLinkBackgroundColor
                )
                val firstAssetUrl = "https:%s".format(firstAsset.url)
                val secondAssetUrl = "https:%s".format(secondAsset.url)
                val firstAssetSize = firstAsset.toBannerSize()
                val secondAssetSize = secondAsset.toBannerSize()
                kotlin.runCatching {
                    // destination is passed as eventCode with no null check, unlike the DeepLink
                    // and Product branches.
                    DynamicContent(
                        id = entryModel.id,
                        name = entryModel.name,
                        title = title,
                        image1Url = firstAssetUrl,
                        image2Url = secondAssetUrl,
                        image1Size = firstAssetSize,
                        image2Size = secondAssetSize,
                        subtitle = subtitle,
                        secondarySubtitle = secondarySubtitle,
                        tertiarySubtitle = tertiarySubtitle,
                        firstLink = firstLink,
                        secondLink = secondLink,
                        eventCode = entryModel.destination
                    )
                }.onFailure { throwable ->
                    Logger.e(throwable, "Could not create ${DynamicBanner::class.simpleName} from $entryModel")
                }.getOrThrow()
            }
        }
    }

    /**
     * Private, stateless helpers shared by every branch; the regex is the only stored value.
     */
    companion object {

        /**
         * first throws NoSuchElementException when nothing matches. The error is logged with the
         * id and the whole list, then rethrown. A null id matches only an asset whose own id
         * equals null. With duplicate ids the earliest asset in the list wins.
         */
        private fun List<Asset>.findAssetById(id: String?): Asset {
            return kotlin.runCatching {
                requireNotNull(this) { "Assets are required to find an asset by ID"}
                first { asset -> asset.id == id }
            }.onFailure { throwable ->
                Logger.e(throwable, "There is no asset by ID: $id in $this")
            }.getOrThrow()
        }

        /**
         * Both the image and its width and height must be present, or IllegalArgumentException
         * names the asset. The values are converted with toInt before being wrapped in Size.
         */
        private fun Asset.toBannerSize(): Size {
            val width = requireNotNull(image?.width) {
                "${Asset::class.simpleName} $this does not contain width"
            }
            val height = requireNotNull(image?.height) {
                "${Asset::class.simpleName} $this does not contain height"
            }
            return Size(width.toInt(), height.toInt())
        }

        /**
         * Accepts exactly a hash followed by six hex digits of either case. Three-digit shorthand,
         * an alpha channel and surrounding spaces all fail.
         */
        private val hexColorRegex = Regex("^#([A-Fa-f0-9]{6})$")

        /**
         * Any failure inside the block, whether missing text or a missing offset, is logged as a
         * warning and turned into null, so links never abort a banner.
         */
        private fun createLink(
            horizontalOffset: Double?,
            verticalOffset: Double?,
            text: String?,
            textColor: String?,
            backgroundColor: String?
        ): Link? {
            return kotlin.runCatching {
                requireNotNull(text) {
                    "Text is required to create a link"
                }
                // The text color defaults to #FFFFFF and the background to #000000 whenever the
                // given value is blank, null or fails the hex pattern.
                val validTextColor = validColorOrDefault(textColor, "#FFFFFF")
                val validBackgroundColor = validColorOrDefault(backgroundColor, "#000000")
                Link(
                    text = text,
                    textColor = validTextColor,
                    backgroundColor = validBackgroundColor,
                    horizontalOffset = requireNotNull(horizontalOffset) {
                        "Horizontal offset is required to create a link"
                    },
                    verticalOffset = requireNotNull(verticalOffset) {
                        "Vertical offset is required to create a link"
                    }
                )
            }.onFailure { exception ->
                Logger.w(exception, "Could not create link")
            }.getOrNull()
        }

        /**
         * Works like createLink: missing text or a missing offset gives null with a warning. The
         * text color defaults to #000000 when it is invalid.
         */
        private fun createTitle(
            text: String?,
            textColor: String?,
            horizontalOffset: Double?,
            verticalOffset: Double?
        ): Title? {
            return kotlin.runCatching {
                requireNotNull(text) {
                    "Text is required to create a title"
                }
                val validTextColor = validColorOrDefault(textColor, "#000000")
                Title(
                    text = text,
                    textColor = validTextColor,
                    horizontalOffset = requireNotNull(horizontalOffset) {
                        "Horizontal offset is required to create a title"
                    },
                    verticalOffset = requireNotNull(verticalOffset) {
                    "Vertical offset is required to create a title"
                    },
                )
            }.onFailure { exception ->
                Logger.w(exception, "Could not create title")
            }.getOrNull()
        }

        /**
         * takeUnless turns null or blank into null, and takeIf turns anything not matching
         * hexColorRegex into null. Only then is ifBlankOrDefault handed the default. For example,
         * #a1B2c3 passes through unchanged, while #FFF and red both reach ifBlankOrDefault as
         * null.
         */
        private fun validColorOrDefault(color: String?, default: String) =
            color.takeUnless { it.isNullOrBlank() }
                .takeIf { it?.matches(hexColorRegex) == true }
                .ifBlankOrDefault { default }
    }
}
