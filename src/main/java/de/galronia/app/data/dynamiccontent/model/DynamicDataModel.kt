/*
 * Holds the screen-ready forms of content entries as a sealed hierarchy, so code over it can
 * switch exhaustively on the kind. Banners, the video and the promotion bar also implement
 * PromotionTrackingSource, answering its entry id, internal name, content type id and URL from
 * their own fields. Banner kinds share one set of abstract fields and expose phone and tablet
 * aliases over them, and the video maps its stream and banner fields onto the same alias names.
 */
package de.galronia.app.data.dynamiccontent.model

import promotion.tracking.PromotionTrackingSource

/**
 * A content entry made ready for the screen, before the device type picks its phone or tablet
 * parts (the data-model mappers build it, and
 * DynamicDataModelAndDeviceTypeToDynamicElementMapper reads it).
 */
sealed class DynamicDataModel {

    /** The content types the app knows, by their content type id. */
    enum class Type(val typeId: String, val description: String) {
        /**
         * typeId is what the getContentType overrides below return; for example, a Product banner
         * reports "productBanner". description is only a readable label.
         */
        BANNER("banner", "Banner to a dynamic page"),
        DEEP_LINK_BANNER("deepLinkBanner", "Banner to a campaign"),
        PRODUCT_BANNER("productBanner", "Banner to a product"),
        DISPLAY_BANNER("displayBanner", "Banner without destination"),
        CATEGORY_CONTAINER("categoryContainer", "Categories"),
        PRODUCT_LIST("productList", "Product grid"),
        DEEP_LINK_LIST("deepLinkList", "Product grid of a campaign"),
        PRODUCT_SLIDER("productSlider", "Product slider"),
        SPACER("spacer", "Spacer"),
        TEXT("text", "Text"),
        POST_CAROUSEL("postCarousel", "Posts carousel"),
        VIDEO("video", "Video"),
        PROMOTION_BAR("promotionBar", "Promotion bar"),
        SKU_TARGET("skuTarget", "Product target"),
        CAMPAIGN_TARGET("campaignTarget", "Campaign target"),
    }

    class CategoriesContainer(val entryId: String, val title: String) : DynamicDataModel()

    class ProductSlider(val entryId: String, val title: String) : DynamicDataModel()

    class ProductList(val entryId: String, val title: String, val skuList: List<Long>) : DynamicDataModel()

    class DeepLinkProductList(
        val entryId: String,
        val title: String,
        val campaignId: String,
        val itemCount: Int,
    ) : DynamicDataModel()

    /**
     * Both heights are kept so that the later device-type step can pick one.
     */
    class Spacer(val phoneHeight: Int, val tabletHeight: Int) : DynamicDataModel()

    class Text(
        val title: String,
        val markdown: String,
        val textColor: String,
        val backgroundColor: String,
    ) : DynamicDataModel()

    class Downloadable(val title: String, val url: String) : DynamicDataModel()

    class PostsCarousel(val entryId: String) : DynamicDataModel()

    /**
     * A banner. Its first image and link are the phone's, the second ones the tablet's; the
     * title serves both.
     */
    sealed class DynamicBanner : DynamicDataModel(), PromotionTrackingSource {
        /**
         * The entry id; entryId and getEntryId both return it.
         */
        abstract val id: String
        /**
         * May be null; getInternalName turns null into an empty string.
         */
        abstract val name: String?
        abstract val title: Title
        abstract val subtitle: Title?
        abstract val image1Url: String
        abstract val image2Url: String
        abstract val image1Size: Size
        abstract val image2Size: Size
        abstract val firstLink: Link?
        abstract val secondLink: Link?

        @get:JvmName("entryId") val entryId get() = id
        /**
         * Always null, because banners keep no tablet title or subtitle, the same as the video's
         * tablet aliases.
         */
        val titleTablet: Title? get() = null
        val subtitleTablet: Title? get() = null
        /**
         * JvmName renames the Java getter to url() because getUrl() would clash with the getUrl
         * override below, and entryId is renamed for the same reason. Both url and getUrl return
         * image1Url.
         */
        @get:JvmName("url") val url get() = image1Url
        val imageUrlTablet get() = image2Url
        val phoneImageSize get() = image1Size
        val tabletImageSize get() = image2Size
        /**
         * link and linkTablet alias firstLink and secondLink, which gives banners the same link
         * names that Video uses.
         */
        val link get() = firstLink
        val linkTablet get() = secondLink

        override fun getEntryId() = id
        override fun getInternalName() = name.orEmpty()
        /**
         * Picks the type id from the concrete subclass. No else is needed because DynamicBanner is
         * sealed, so a new banner kind must be added here. For example, a DeepLink banner reports
         * "deepLinkBanner".
         */
        override fun getContentType() = when (this) {
            is Display -> Type.DISPLAY_BANNER
            is DeepLink -> Type.DEEP_LINK_BANNER
            is Product -> Type.PRODUCT_BANNER
            is DynamicContent -> Type.BANNER
        }.typeId
        /**
         * Reports the phone image as the tracked URL; the tablet image is never reported.
         */
        override fun getUrl(): String? = image1Url

        /**
         * One image's width and height; each banner keeps one Size for each of its two images.
         */
        data class Size(val width: Int, val height: Int)

        /**
         * Display carries no destination, unlike the other three kinds.
         */
        data class Display(
            override val id: String,
            override val name: String?,
            override val title: Title,
            override val image1Url: String,
            override val image2Url: String,
            override val image1Size: Size,
            override val image2Size: Size,
            override val subtitle: Title?,
            val secondarySubtitle: Title?,
            val tertiarySubtitle: Title?,
            override val firstLink: Link?,
            override val secondLink: Link?,
        ) : DynamicBanner()

        data class DeepLink(
            override val id: String,
            override val name: String?,
            override val title: Title,
            override val image1Url: String,
            override val image2Url: String,
            override val image1Size: Size,
            override val image2Size: Size,
            override val subtitle: Title?,
            val secondarySubtitle: Title?,
            val tertiarySubtitle: Title?,
            override val firstLink: Link?,
            override val secondLink: Link?,
            val destination: String,
        ) : DynamicBanner() {
            /**
             * The same value as destination, because a deep link banner's destination is a
             * campaign id.
             */
            val campaignId get() = destination
        }

        data class Product(
            override val id: String,
            override val name: String?,
            override val title: Title,
            override val image1Url: String,
            override val image2Url: String,
            override val image1Size: Size,
            override val image2Size: Size,
            override val subtitle: Title?,
            val secondarySubtitle: Title?,
            val tertiarySubtitle: Title?,
            override val firstLink: Link?,
            override val secondLink: Link?,
            val productId: String,
        ) : DynamicBanner() {
            /**
             * The productId string unchanged; it is not parsed to a number here.
             */
            val sku get() = productId
        }

        data class DynamicContent(
            override val id: String,
            override val name: String?,
            override val title: Title,
            override val image1Url: String,
            override val image2Url: String,
            override val image1Size: Size,
            override val image2Size: Size,
            override val subtitle: Title?,
            val secondarySubtitle: Title?,
            val tertiarySubtitle: Title?,
            override val firstLink: Link?,
            override val secondLink: Link?,
            val eventCode: String?,
        ) : DynamicBanner() {
            /**
             * The eventCode unchanged, so it can be null, unlike the destinations of DeepLink and
             * Product.
             */
            val pageId get() = eventCode
        }
    }

    /** A video over a background picture; it leads to a campaign's search results. */
    class Video(
        @get:JvmName("entryId") val entryId: String,
        val streamUrl: String,
        val streamAltText: String?,
        val streamButtonText: String?,
        val streamButtonLink: Link,
        val streamOverlayLink: Link,
        val backgroundImageUrl: String,
        val bannerLink: String,
        val bannerTitle: Title,
        val bannerSubtitle: Title?,
        val streamHeadline: Title?,
        val streamTitle: Title?,
    ) : DynamicDataModel(), PromotionTrackingSource {
        /**
         * JvmName avoids the clash with the getUrl override. url is the stream, while getUrl
         * reports the background image.
         */
        @get:JvmName("url") val url get() = streamUrl
        val placeholderUrl get() = backgroundImageUrl
        /**
         * bannerLink, read as the campaign whose search results the video opens.
         */
        val campaignId get() = bannerLink
        val title get() = bannerTitle
        /**
         * The video keeps no tablet-specific title, subtitle or link, so these aliases are always
         * null.
         */
        val titleTablet: Title? get() = null
        val subtitle get() = bannerSubtitle
        val subtitleTablet: Title? get() = null
        /**
         * The stream button's link; streamOverlayLink has no alias here.
         */
        val link get() = streamButtonLink
        val linkTablet: Link? get() = null

        override fun getEntryId() = entryId
        /**
         * The video has no separate name, so the tracked internal name is the banner title's text.
         */
        override fun getInternalName() = bannerTitle.text
        override fun getContentType() = Type.VIDEO.typeId
        override fun getUrl(): String? = backgroundImageUrl
    }

    /**
     * navigationTarget is either a Sku or a Campaign from EntryModel.Target.
     */
    class PromotionBar(
        @get:JvmName("entryId") val entryId: String,
        @get:JvmName("internalName") val internalName: String,
        val voucherCode: String,
        val publishedFrom: String,
        val publishedUntil: String,
        val campaignTitle: String,
        val incentive: String,
        val navigationTarget: EntryModel.Target,
    ) : DynamicDataModel(), PromotionTrackingSource {
        override fun getEntryId() = entryId
        override fun getInternalName() = internalName
        override fun getContentType() = Type.PROMOTION_BAR.typeId
        /**
         * The bar has no image, so the tracked URL is null.
         */
        override fun getUrl(): String? = null
    }
}
