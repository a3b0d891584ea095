/*
 * kotlinx.serialization models for the JSON body of the product search response. Every property is
 * nullable and defaults to null, so a missing key decodes to null rather than failing. Whether a
 * field is required is decided later by the mappers, which call requireNotNull. @SerialName ties
 * each Kotlin property to its snake_case JSON key. Nested types mirror the nesting of the JSON
 * objects, from hits down to prices and images.
 */
package de.galronia.search.search.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/** The body of the search backend's `search/products` response; every field may be missing. */
@Serializable
data class SearchResultResponseDto(
    @SerialName("service_took") val serviceTook: Int? = null,
    @SerialName("total_hits") val totalHits: Int? = null,
    @SerialName("auto_correct") val autoCorrect: AutoCorrectDto? = null,
    val redirect: SearchRedirectDto? = null,
    @SerialName("user_hint") val userHint: UserHintDto? = null,
    val hits: List<ProductVariantDto>? = null,
    val facets: Map<String, FacetGroupDto>? = null,
    @SerialName("search_params") val searchParams: SearchParamsDto? = null,
) {
    /**
     * Spelling correction: user_query and text are what the mappers require; highlighted may be
     * absent.
     */
    @Serializable
    data class AutoCorrectDto(
        @SerialName("user_query") val userQuery: String? = null,
        val text: String? = null,
        val highlighted: String? = null,
    )

    /**
     * A headline and sub-headline hint for the user, both optional.
     */
    @Serializable
    data class UserHintDto(
        val headline: String? = null,
        @SerialName("sub_headline") val subHeadline: String? = null,
    )

    /**
     * One filter entry, holding only its value.
     */
    @Serializable
    data class SearchFilterDto(val value: String? = null)

    /**
     * Filter lists by kind, each read from the JSON key named in its annotation.
     */
    @Serializable
    data class SearchRedirectFiltersDto(
        @SerialName("category_path_filter") val categoryPathFilter: List<SearchFilterDto>? = null,
        @SerialName("brand_filter") val brandFilter: List<SearchFilterDto>? = null,
        @SerialName("product_line_filter") val productLineFilter: List<SearchFilterDto>? = null,
    )

    /**
     * Wraps the applied_params object; its nested wrapper is a separate type from the one in
     * SearchRedirectDto, even though the fields match.
     */
    @Serializable
    data class SearchAppliedParamsDto(
        @SerialName("applied_params") val appliedParams: SearchAppliedParamsWrapperDto? = null,
    ) {
        /**
         * Context filters and filters share one DTO shape, and campaign_id is an optional string.
         */
        @Serializable
        data class SearchAppliedParamsWrapperDto(
            @SerialName("context_filters") val contextFilters: SearchRedirectFiltersDto? = null,
            val filters: SearchRedirectFiltersDto? = null,
            @SerialName("campaign_id") val campaignId: String? = null,
        )
    }

    /**
     * A redirect carries plain value and type strings, plus the params that it applied.
     */
    @Serializable
    data class SearchRedirectDto(
        val value: String? = null,
        val type: String? = null,
        @SerialName("applied_params") val appliedParams: SearchAppliedParamsWrapperDto? = null,
    ) {
        /**
         * Same fields as SearchAppliedParamsDto's wrapper, but declared in the redirect so the two
         * types cannot be swapped.
         */
        @Serializable
        data class SearchAppliedParamsWrapperDto(
            @SerialName("context_filters") val contextFilters: SearchRedirectFiltersDto? = null,
            val filters: SearchRedirectFiltersDto? = null,
            @SerialName("campaign_id") val campaignId: String? = null,
        )
    }

    /**
     * DetailedPriceMapperImpl turns a missing saving_percent into 0 and requires value.
     */
    @Serializable
    data class DetailedPriceDto(
        @SerialName("saving_percent") val savingPercent: Int? = null,
        val value: Double? = null,
    )

    /**
     * The amount is an Int while the price value is a Double, e.g. an amount of 100 with a unit
     * and a value.
     */
    @Serializable
    data class BasePriceDto(
        val amount: Int? = null,
        val unit: String? = null,
        val value: Double? = null,
    )

    /**
     * The price now, with optional reference, original and base prices and a reduced flag.
     */
    @Serializable
    data class CurrentPriceDto(
        val value: Double? = null,
        val reference: DetailedPriceDto? = null,
        val original: DetailedPriceDto? = null,
        val base: BasePriceDto? = null,
        @SerialName("is_reduced") val isReduced: Boolean? = null,
    )

    /**
     * The price shown for a hit, with discount fields, detailed prices and a base price.
     */
    @Serializable
    data class DisplayPriceDto(
        @SerialName("is_starting_price") val isStartingPrice: Boolean? = null,
        val amount: Double? = null,
        @SerialName("detailed_price") val detailedPrice: DetailedPriceDto? = null,
        @SerialName("other_detailed_price") val otherDetailedPrice: DetailedPriceDto? = null,
        @SerialName("base_price") val basePrice: BasePriceDto? = null,
        @SerialName("is_reduced") val isReduced: Boolean? = null,
        @SerialName("discount_percent") val discountPercent: Int? = null,
        @SerialName("discount_value") val discountValue: Double? = null,
    )

    /**
     * image_meta_data stays a raw JsonElement, so any JSON shape is accepted there without typing.
     */
    @Serializable
    data class VariantImageDto(
        val url: String? = null,
        @SerialName("image_meta_data") val imageMetaData: JsonElement? = null,
        val height: Int? = null,
        val width: Int? = null,
    )

    /**
     * Per-variant data; the attribute lists are plain strings.
     */
    @Serializable
    data class VariantDetailsDto(
        val sku: String? = null,
        @SerialName("current_price") val currentPrice: CurrentPriceDto? = null,
        @SerialName("color_families") val colorFamilies: List<String>? = null,
        val colors: List<String>? = null,
        val alloys: List<String>? = null,
        @SerialName("price_labels") val priceLabels: List<String>? = null,
        val sizes: List<String>? = null,
        val image: VariantImageDto? = null,
        @SerialName("in_stock") val inStock: Boolean? = null,
    )

    /**
     * Used for both the product name and the brand; DetailedNameMapperImpl requires long_name.
     */
    @Serializable
    data class ProductNameDto(
        @SerialName("long_name") val longName: String? = null,
        @SerialName("short_name") val shortName: String? = null,
    )

    /**
     * ProductReviewMapperImpl requires both the score and the count.
     */
    @Serializable
    data class ProductReviewDto(
        @SerialName("product_score") val productScore: Double? = null,
        @SerialName("review_count") val reviewCount: Int? = null,
    )

    /**
     * Only the sales_driver string is read from product_price.
     */
    @Serializable
    data class ProductPriceDto(
        @SerialName("sales_driver") val salesDriver: String? = null,
    )

    /**
     * One colour swatch of a product, with its own sku, image and stock flag.
     */
    @Serializable
    data class ProductSwatchDto(
        @SerialName("color_code") val colorCode: String? = null,
        @SerialName("color_name") val colorName: String? = null,
        val sku: String? = null,
        val image: VariantImageDto? = null,
        @SerialName("in_stock") val inStock: Boolean? = null,
    )

    /**
     * One search hit; the top-level hits list holds these.
     */
    @Serializable
    data class ProductVariantDto(
        @SerialName("base_product_no") val baseProductNo: String? = null,
        val brand: ProductNameDto? = null,
        @SerialName("category_path") val categoryPath: String? = null,
        @SerialName("product_line") val productLine: String? = null,
        @SerialName("product_name") val productName: ProductNameDto? = null,
        @SerialName("product_price") val productPrice: ProductPriceDto? = null,
        @SerialName("variant_details") val variantDetails: VariantDetailsDto? = null,
        @SerialName("display_price") val displayPrice: DisplayPriceDto? = null,
        @SerialName("is_free_shipping") val isFreeShipping: Boolean? = null,
        @SerialName("is_new_in_shop") val isNewInShop: Boolean? = null,
        @SerialName("in_shop_since") val inShopSince: String? = null,
        @SerialName("product_review") val productReview: ProductReviewDto? = null,
        @SerialName("energy_efficiency") val energyEfficiency: String? = null,
        @SerialName("product_swatches") val productSwatches: List<ProductSwatchDto>? = null,
    )

    /**
     * A facet value and its document count.
     */
    @Serializable
    data class FacetGroupOptionDto(
        val value: String? = null,
        @SerialName("doc_count") val docCount: Int? = null,
    )

    /**
     * One facet group; the response keys these groups by name in the facets map.
     */
    @Serializable
    data class FacetGroupDto(
        @SerialName("display_name") val displayName: String? = null,
        val priority: Int? = null,
        val options: List<FacetGroupOptionDto>? = null,
    )

    /**
     * Values decode by exact constant name, the same names that SearchRequestSortMapperImpl looks
     * up in the domain enum.
     */
    @Serializable
    enum class Sort { RELEVANCY, NEWEST, PRICE_ASCENDING, PRICE_DESCENDING, RECENTLY_ON_TV, PRICE_REDUCTION_DESCENDING }

    /**
     * Mapped by name to SearchCountryCode.
     */
    @Serializable
    enum class CountryCode { DE, AT, CH }

    /**
     * Mapped by name to SearchRequestSalesChannel.
     */
    @Serializable
    enum class SalesChannel { CLASSIC_APP }

    /**
     * The echoed request; the keys of the filters and filter_context maps must decode as
     * FilterGroupNameDto values.
     */
    @Serializable
    data class SearchParamsDto(
        val page: Int? = null,
        val query: String? = null,
        val sort: Sort? = null,
        @SerialName("country_code") val countryCode: CountryCode? = null,
        @SerialName("sales_channel") val salesChannel: SalesChannel? = null,
        val size: Int? = null,
        val filters: Map<FilterGroupNameDto, List<String>>? = null,
        @SerialName("filter_context") val filterContext: Map<FilterGroupNameDto, List<String>>? = null,
        @SerialName("campaign_id") val campaignId: String? = null,
        @SerialName("show_all_pdm_filters") val showAllPDMFilters: Boolean? = null,
    )
}
