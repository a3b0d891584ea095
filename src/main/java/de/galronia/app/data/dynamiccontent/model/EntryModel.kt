package de.galronia.app.data.dynamiccontent.model

import com.google.gson.annotations.SerializedName

/**
 * A content entry's fields, read by Gson from the entry's field map into the class that
 * EntryModelMapper picks for the entry's content type (used by the entry and
 * data-model mappers, the banner, video and promotion bar mappers and ContentfulDataSource).
 * The entry id is not among the fields; EntryToEntryModelMapper sets it after parsing.
 */
sealed class EntryModel {
    lateinit var entryId: String

    /** The stores the entry is not shown in; null or empty means every store. */
    @SerializedName("stores")
    val stores: List<Store>? = null

    enum class Store {
        @SerializedName("DE") Germany,
        @SerializedName("AT") Austria,
        @SerializedName("CH") Switzerland,
    }

    /** A link to another entry or an asset: `{"sys": {"id": ...}}`. */
    data class Reference(@SerializedName("sys") val sys: Sys) {
        val id get() = sys.id

        data class Sys(@SerializedName("id") val id: String)
    }

    /** A banner: two images (phone, tablet), a title with three lines below it and two links. */
    sealed class Banner : EntryModel() {
        val id get() = entryId
        val name: String? = null
        val image1: Reference? = null
        val image2: Reference? = null
        val titleText: String? = null
        val titleTextColor: String? = null
        val titleHorizontalOffset: Double? = null
        val titleVerticalOffset: Double? = null
        val title1Text: String? = null
        val title1HorizontalOffset: Double? = null
        val title1VerticalOffset: Double? = null
        val title2Text: String? = null
        val title2HorizontalOffset: Double? = null
        val title2VerticalOffset: Double? = null
        val title3Text: String? = null
        val title3HorizontalOffset: Double? = null
        val title3VerticalOffset: Double? = null
        val secondaryTextColor: String? = null
        val firstLinkText: String? = null
        val firstLinkTextColor: String? = null
        val firstLinkBackgroundColor: String? = null
        val firstLinkHorizontalOffset: Double? = null
        val firstLinkVerticalOffset: Double? = null
        val secondLinkText: String? = null
        val secondLinkHorizontalOffset: Double? = null
        val secondLinkVerticalOffset: Double? = null

        /** The page id, campaign id or product sku the banner opens, by banner kind. */
        val destination: String? = null

        class DynamicContent : Banner()
        class DeepLink : Banner()
        class Product : Banner()
        class Display : Banner()
    }

    class CategoriesContainer(val title: String) : EntryModel()

    /** [skus] is a comma-separated list. */
    class ProductList(val title: String, val skus: String) : EntryModel()

    class DeepLinkProductList(val title: String, val searchTerm: String, val itemCount: Int) : EntryModel()

    class ProductSlider(val title: String) : EntryModel()

    class Spacer(val phoneHeight: Int, val tabletHeight: Int) : EntryModel()

    class Text(
        val title: String,
        val markdown: String,
        val textColor: String,
        val backgroundColor: String,
    ) : EntryModel()

    class PostsCarousel : EntryModel()

    class Video(
        val video: Reference,
        val backgroundImage: Reference,
        val destination: String?,
        val altText: String?,
        val playPauseButtonText: String?,
        val linkText: String?,
        val linkTextColor: String?,
        val linkBackgroundColor: String?,
        val linkHorizontalOffset: Double?,
        val linkVerticalOffset: Double?,
        val overlayLinkText: String?,
        val overlayLinkHorizontalOffset: Double?,
        val overlayLinkVerticalOffset: Double?,
        val titleText: String?,
        val titleTextColor: String?,
        val titleHorizontalOffset: Double?,
        val titleVerticalOffset: Double?,
        val subtitleText: String?,
        val subtitleHorizontalOffset: Double?,
        val subtitleVerticalOffset: Double?,
        val headlineText: String?,
        val headlineTextColor: String?,
        val headlineHorizontalOffset: Double?,
        val headlineVerticalOffset: Double?,
        val streamTitleText: String?,
        val streamTitleHorizontalOffset: Double?,
        val streamTitleVerticalOffset: Double?,
    ) : EntryModel()

    /** A voucher bar; [targetReference] names the target entry it opens. */
    class PromotionBar(
        val internalName: String,
        val voucherCode: String,
        val publishedFrom: String,
        val publishedUntil: String,
        val campaignTitle: String,
        val incentive: String,
        val targetReference: TargetReference,
    ) : EntryModel() {
        data class TargetReference(@SerializedName("sys") val entry: Entry) {
            data class Entry(@SerializedName("id") val entryId: String)
        }
    }

    /** Where a promotion bar leads: a product or a campaign's search results. */
    sealed class Target : EntryModel() {
        class Sku(val sku: Long) : Target()
        class Campaign(val campaignId: String) : Target()
    }
}
