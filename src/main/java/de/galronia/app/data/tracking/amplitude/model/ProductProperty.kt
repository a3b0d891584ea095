package de.galronia.app.data.tracking.amplitude.model

/**
 * The Amplitude product properties of a product event: its items, the list they were shown in and
 * the voucher; app.tracking.mapper5.ProductPropertiesMapper flattens it.
 */
data class ProductProperty(
    val isImpression: Boolean,
    val items: List<Item>,
    val listInfo: ListInfo?,
    val voucher: Voucher?,
) {
    data class ListInfo(
        val name: String,
        val listType: ListType,
        val itemsCount: Int?,
        val filters: Map<String, Set<String>>?,
    )

    /** Each value is its name in lower case, as in the other constant classes. */
    enum class ListType(val value: String) {
        CAMPAIGN("campaign"), CATEGORY("category"), CREATOR("creator"), LAST_VIEWED("last_viewed"),
        POST("post"), PROMOTION("promotion"), RECOMMENDATION("recommendation"), SEARCH("search"),
        STREAM("stream"), TV("tv"), WISH_LIST("wishlist");

        companion object {
            /** Throws NoSuchElementException for a value no list type has (callers catch it). */
            fun fromRawValue(rawValue: String): ListType = entries.first { it.value == rawValue }
        }
    }

    enum class StatusCode(val value: String) { AVAILABLE("available"), SOLD_OUT("sold_out") }

    data class Voucher(val name: String?)

    data class Item(
        val id: String,
        val sku: String,
        val name: String?,
        val brand: String?,
        val category: String?,
        val quantity: Int,
        val position: Int?,
        val isNew: Boolean?,
        val status: StatusCode,
        val salesDriver: String?,
        val price: Price,
        val stock: Stock,
        val shipping: Shipping?,
        val dimensions: Dimensions?,
        val hasVideo: Boolean? = null,
        val attributedCreatorId: String? = null,
        val attributedPostId: String? = null,
        val productListPageOrigin: String? = null,
    ) {
        data class Price(val price: Double, val referencePrice: Double?, val originalPrice: Double?, val label: String?)
        data class Stock(val inStock: Boolean, val allVariantsSoldOut: Boolean?)
        data class Shipping(val isFree: Boolean?, val type: String?, val days: String?)
        data class Dimensions(val size: String?, val color: String?, val alloy: String?)
    }
}
