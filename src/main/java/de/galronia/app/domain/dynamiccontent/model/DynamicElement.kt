/*
 * Models the pieces of dynamically delivered content as a closed hierarchy of immutable element
 * types. Each concrete type writes its own toString, equals and hashCode over its constructor
 * properties. Equality needs the same concrete class and equal fields, and the hash folds the same
 * fields together with a multiplier of 31. Banner groups image banners that share an entry id,
 * titles, an image and an optional destination, and each banner subtype narrows that destination
 * to one kind. Identifiable is a marker that picks out some of the types carrying an entry id.
 */
package de.galronia.app.domain.dynamiccontent.model

/**
 * Sealed, so a `when` over a DynamicElement can be exhaustive without an else branch. Every
 * property below is a read-only val set once by the constructor.
 */
sealed class DynamicElement {

    /**
     * Carries only a plain string title and the entry id; unlike the Banner types it has no image,
     * subtitle or destination.
     */
    class CategoriesContainer(
        val title: String,
        val entryId: String
    ) : DynamicElement() {
        override fun toString(): String = "CategoriesContainer(title=$title, entryId=$entryId)"
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Kotlin classes are final by default, so this `is` check admits only another
            // CategoriesContainer and keeps equals symmetric; every class below uses the same
            // pattern.
            if (other !is CategoriesContainer) return false
            if (title != other.title) return false
            if (entryId != other.entryId) return false
            return true
        }
        override fun hashCode(): Int {
            // Worked example: if title hashes to 2 and entryId to 5, the result is 31 * 2 + 5 =
            // 67. Larger hashes overflow Int and wrap around, which still yields a valid hash.
            var result = title.hashCode()
            result = 31 * result + entryId.hashCode()
            return result
        }
    }

    /**
     * Not a Banner and not Identifiable, although it carries the same search-results destination
     * and query link as Banner.ProductList.
     */
    class Video(
        val url: String,
        val placeholderUrl: String,
        val entryId: String,
        val destination: DynamicSubComponent.Destination.SearchResults,
        val query: DynamicSubComponent.Link,
        val title: DynamicSubComponent.Title,
        val subtitle: DynamicSubComponent.Title?,
    ) : DynamicElement() {
        override fun toString(): String = "Video(url=$url, placeholderUrl=$placeholderUrl, entryId=$entryId, destination=$destination, query=$query, title=$title, subtitle=$subtitle)"
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Video) return false
            if (url != other.url) return false
            if (placeholderUrl != other.placeholderUrl) return false
            if (entryId != other.entryId) return false
            // Destination, query and title comparisons delegate to the equals of the
            // DynamicSubComponent types, so Video equality is only as strict as theirs.
            if (destination != other.destination) return false
            if (query != other.query) return false
            if (title != other.title) return false
            if (subtitle != other.subtitle) return false
            return true
        }
        override fun hashCode(): Int {
            var result = url.hashCode()
            result = 31 * result + placeholderUrl.hashCode()
            result = 31 * result + entryId.hashCode()
            result = 31 * result + destination.hashCode()
            result = 31 * result + query.hashCode()
            result = 31 * result + title.hashCode()
            // A null subtitle contributes 0 to the hash. A video whose subtitle is null and one
            // whose subtitle is set still differ under equals.
            result = 31 * result + (subtitle?.hashCode() ?: 0)
            return result
        }
    }

    /**
     * Common shape for image banners. Each subtype overrides destination with a narrower type
     * (DynamicPage, Product, SearchResults) or, for Display, with null. Code holding a Banner
     * therefore sees a nullable Destination, while code holding a subtype gets the specific kind.
     */
    sealed class Banner : DynamicElement(), Identifiable {
        abstract val entryId: String
        abstract val title: DynamicSubComponent.Title
        abstract val subtitle: DynamicSubComponent.Title?
        abstract val image: Image
        /**
         * Nullable at this level only because Display has no destination; the other three subtypes
         * declare it non-null.
         */
        abstract val destination: DynamicSubComponent.Destination?

        class Image(val imageUrl: String, val width: Int, val height: Int) {
            override fun toString(): String = "Image(imageUrl=$imageUrl, width=$width, height=$height)"
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Image) return false
                if (imageUrl != other.imageUrl) return false
                if (width != other.width) return false
                if (height != other.height) return false
                return true
            }
            override fun hashCode(): Int {
                var result = imageUrl.hashCode()
                // Width and height are added directly as Ints. For an imageUrl hash h, width 100
                // and height 50, the result is (31h + 100) * 31 + 50 = 961h + 3150.
                result = 31 * result + width
                result = 31 * result + height
                return result
            }
        }

        /**
         * A banner that leads to a dynamic page. Its link is required, whereas Product keeps its
         * productLink optional.
         */
        class DynamicContent(
            override val entryId: String,
            override val title: DynamicSubComponent.Title,
            override val subtitle: DynamicSubComponent.Title?,
            override val image: Image,
            override val destination: DynamicSubComponent.Destination.DynamicPage,
            val link: DynamicSubComponent.Link
        ) : Banner() {
            override fun toString(): String = "DynamicContent(entryId=$entryId, title=$title, subtitle=$subtitle, image=$image, destination=$destination, link=$link)"
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is DynamicContent) return false
                if (entryId != other.entryId) return false
                if (title != other.title) return false
                if (subtitle != other.subtitle) return false
                if (image != other.image) return false
                if (destination != other.destination) return false
                if (link != other.link) return false
                return true
            }
            override fun hashCode(): Int {
                var result = entryId.hashCode()
                result = 31 * result + title.hashCode()
                result = 31 * result + (subtitle?.hashCode() ?: 0)
                result = 31 * result + image.hashCode()
                result = 31 * result + destination.hashCode()
                result = 31 * result + link.hashCode()
                return result
            }
        }

        /**
         * A banner pointing at a single product destination; productLink may be absent.
         */
        class Product(
            override val entryId: String,
            override val title: DynamicSubComponent.Title,
            override val subtitle: DynamicSubComponent.Title?,
            override val image: Image,
            override val destination: DynamicSubComponent.Destination.Product,
            val productLink: DynamicSubComponent.Link?
        ) : Banner() {
            override fun toString(): String = "Product(entryId=$entryId, title=$title, subtitle=$subtitle, image=$image, destination=$destination, productLink=$productLink)"
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Product) return false
                if (entryId != other.entryId) return false
                if (title != other.title) return false
                if (subtitle != other.subtitle) return false
                if (image != other.image) return false
                if (destination != other.destination) return false
                if (productLink != other.productLink) return false
                return true
            }
            override fun hashCode(): Int {
                var result = entryId.hashCode()
                result = 31 * result + title.hashCode()
                result = 31 * result + (subtitle?.hashCode() ?: 0)
                result = 31 * result + image.hashCode()
                result = 31 * result + destination.hashCode()
                // A missing productLink hashes as 0, the same null handling used for subtitle.
                result = 31 * result + (productLink?.hashCode() ?: 0)
                return result
            }
        }

        /**
         * A banner with no navigation target; destination is fixed in the body rather than taken
         * from the constructor.
         */
        class Display(
            override val entryId: String,
            override val title: DynamicSubComponent.Title,
            override val subtitle: DynamicSubComponent.Title?,
            override val image: Image,
        ) : Banner() {
            /**
             * Because it is constant, destination is left out of toString, equals and hashCode, so
             * two Displays are equal when entryId, titles and image match.
             */
            override val destination: DynamicSubComponent.Destination? = null
            override fun toString(): String = "Display(entryId=$entryId, title=$title, subtitle=$subtitle, image=$image)"
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Display) return false
                if (entryId != other.entryId) return false
                if (title != other.title) return false
                if (subtitle != other.subtitle) return false
                if (image != other.image) return false
                return true
            }
            override fun hashCode(): Int {
                var result = entryId.hashCode()
                result = 31 * result + title.hashCode()
                result = 31 * result + (subtitle?.hashCode() ?: 0)
                result = 31 * result + image.hashCode()
                return result
            }
        }

        /**
         * Inside Banner, the name ProductList refers to this nested class, not to
         * DynamicElement.ProductList below. The two are unrelated types and never compare equal.
         */
        class ProductList(
            override val entryId: String,
            override val title: DynamicSubComponent.Title,
            override val subtitle: DynamicSubComponent.Title?,
            override val image: Image,
            override val destination: DynamicSubComponent.Destination.SearchResults,
            val query: DynamicSubComponent.Link
        ) : Banner() {
            override fun toString(): String = "ProductList(entryId=$entryId, title=$title, subtitle=$subtitle, image=$image, destination=$destination, query=$query)"
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                // This resolves to Banner.ProductList, so a top-level ProductList with identical
                // entryId and title fails here.
                if (other !is ProductList) return false
                if (entryId != other.entryId) return false
                if (title != other.title) return false
                if (subtitle != other.subtitle) return false
                if (image != other.image) return false
                if (destination != other.destination) return false
                if (query != other.query) return false
                return true
            }
            override fun hashCode(): Int {
                var result = entryId.hashCode()
                result = 31 * result + title.hashCode()
                result = 31 * result + (subtitle?.hashCode() ?: 0)
                result = 31 * result + image.hashCode()
                result = 31 * result + destination.hashCode()
                result = 31 * result + query.hashCode()
                return result
            }
        }
    }

    /**
     * A data object has a single instance, and its equals and hashCode come from the data object
     * declaration; only toString is overridden, to print the bare name.
     */
    data object RecentProducts : DynamicElement() {
        override fun toString(): String = "RecentProducts"
    }

    /**
     * Holds a fixed list of SKUs as Longs and is Identifiable, like the banners and ProductSlider.
     */
    class ProductList(
        val entryId: String,
        val title: String,
        val skuList: List<Long>,
    ) : DynamicElement(), Identifiable {
        /**
         * Fields appear in the order entryId, skuList, title, the same order that equals and
         * hashCode use, rather than the constructor order.
         */
        override fun toString(): String = "ProductList(entryId=$entryId, skuList=$skuList, title=$title)"
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ProductList) return false
            if (entryId != other.entryId) return false
            // List equality compares elements pairwise in order, so skuLists [1, 2] and [2, 1]
            // make two unequal ProductLists, and an empty list equals only another empty list.
            if (skuList != other.skuList) return false
            if (title != other.title) return false
            return true
        }
        override fun hashCode(): Int {
            var result = entryId.hashCode()
            // List.hashCode is order-sensitive as well, which keeps it consistent with the equals
            // above.
            result = 31 * result + skuList.hashCode()
            result = 31 * result + title.hashCode()
            return result
        }
    }

    /**
     * Holds only an entry id and a title; unlike ProductList it names no products itself.
     */
    class ProductSlider(
        val entryId: String,
        val title: String,
    ) : DynamicElement(), Identifiable {
        override fun toString(): String = "ProductSlider(entryId=$entryId, title=$title)"
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ProductSlider) return false
            if (entryId != other.entryId) return false
            if (title != other.title) return false
            return true
        }
        override fun hashCode(): Int {
            var result = entryId.hashCode()
            result = 31 * result + title.hashCode()
            return result
        }
    }

    /**
     * Colors and markdown are kept as raw strings; nothing in this class parses or validates them.
     */
    class Text(
        val title: String,
        val markdown: String,
        val textColor: String,
        val backgroundColor: String,
    ) : DynamicElement() {
        override fun toString(): String = "Text(title=$title, markdown=$markdown, textColor=$textColor, backgroundColor=$backgroundColor)"
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Text) return false
            if (title != other.title) return false
            if (markdown != other.markdown) return false
            if (textColor != other.textColor) return false
            if (backgroundColor != other.backgroundColor) return false
            return true
        }
        override fun hashCode(): Int {
            var result = title.hashCode()
            result = 31 * result + markdown.hashCode()
            result = 31 * result + textColor.hashCode()
            result = 31 * result + backgroundColor.hashCode()
            return result
        }
    }

    /**
     * Has an entryId but does not implement Identifiable.
     */
    class PostsCarousel(
        val entryId: String,
    ) : DynamicElement() {
        override fun toString(): String = "PostsCarousel(entryId=$entryId)"
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PostsCarousel) return false
            if (entryId != other.entryId) return false
            return true
        }
        /**
         * With a single field, the hash is just entryId's hash, with no multiplier step.
         */
        override fun hashCode(): Int = entryId.hashCode()
    }

    /**
     * Holds just a title and a url string; equality and hash cover both fields.
     */
    class Downloadable(
        val title: String,
        val url: String,
    ) : DynamicElement() {
        override fun toString(): String = "Downloadable(title=$title, url=$url)"
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Downloadable) return false
            if (title != other.title) return false
            if (url != other.url) return false
            return true
        }
        override fun hashCode(): Int {
            var result = title.hashCode()
            result = 31 * result + url.hashCode()
            return result
        }
    }

    /**
     * Spacer component for adding vertical spacing between elements.
     * @param height The height of the spacer.
     */
    class Spacer(
        val height: Int,
    ) : DynamicElement() {
        override fun toString(): String = "Spacer(height=$height)"
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Spacer) return false
            if (height != other.height) return false
            return true
        }
        /**
         * The height itself serves as the hash, so Spacer(8) hashes to 8, consistent with equals
         * comparing height alone.
         */
        override fun hashCode(): Int = height
    }

    /**
     * Refers to products through campaignId instead of a SKU list, with itemCount kept as an Int.
     */
    class DeepLinkProductList(
        val entryId: String,
        val campaignId: String,
        val title: String,
        val itemCount: Int,
    ) : DynamicElement(), Identifiable {
        override fun toString(): String = "DeepLinkProductList(entryId=$entryId, campaignId=$campaignId, title=$title, itemCount=$itemCount)"
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DeepLinkProductList) return false
            if (entryId != other.entryId) return false
            if (campaignId != other.campaignId) return false
            if (title != other.title) return false
            if (itemCount != other.itemCount) return false
            return true
        }

        override fun hashCode(): Int {
            var result = entryId.hashCode()
            result = 31 * result + campaignId.hashCode()
            result = 31 * result + title.hashCode()
            // On an Int, hashCode returns the value itself, so this matches how Image adds width
            // and height directly.
            result = 31 * result + itemCount.hashCode()
            return result
        }
    }

    /**
     * The publication window is two kotlinx.datetime Instants, and nothing here checks that
     * publishedFrom comes before publishedUntil. Unlike the banners, navigationTarget accepts any
     * Destination kind.
     */
    class PromotionBar(
        val entryId: String,
        val internalName: String,
        val voucherCode: String,
        val publishedFrom: kotlinx.datetime.Instant,
        val publishedUntil: kotlinx.datetime.Instant,
        val campaignTitle: String,
        val incentive: String,
        val navigationTarget: DynamicSubComponent.Destination,
    ) : DynamicElement() {
        override fun toString(): String = "PromotionBar(entryId=$entryId, internalName=$internalName, voucherCode=$voucherCode, publishedFrom=$publishedFrom, publishedUntil=$publishedUntil, campaignTitle=$campaignTitle, incentive=$incentive, navigationTarget=$navigationTarget)"
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PromotionBar) return false
            if (entryId != other.entryId) return false
            if (internalName != other.internalName) return false
            if (voucherCode != other.voucherCode) return false
            // Instants compare by their exact point on the timeline, so two bars whose start times
            // differ by any amount are unequal.
            if (publishedFrom != other.publishedFrom) return false
            if (publishedUntil != other.publishedUntil) return false
            if (campaignTitle != other.campaignTitle) return false
            if (incentive != other.incentive) return false
            if (navigationTarget != other.navigationTarget) return false
            return true
        }
        override fun hashCode(): Int {
            var result = entryId.hashCode()
            result = 31 * result + internalName.hashCode()
            result = 31 * result + voucherCode.hashCode()
            result = 31 * result + publishedFrom.hashCode()
            result = 31 * result + publishedUntil.hashCode()
            result = 31 * result + campaignTitle.hashCode()
            result = 31 * result + incentive.hashCode()
            result = 31 * result + navigationTarget.hashCode()
            return result
        }
    }

    /**
     * A marker interface with no members. Banner (and so every banner subtype), ProductList,
     * ProductSlider and DeepLinkProductList implement it, so an `is Identifiable` check selects
     * exactly these. Other types with an entryId, such as Video, CategoriesContainer and
     * PostsCarousel, do not implement it.
     */
    interface Identifiable
}
