/*
 * Describes a search-suggestion JSON response for kotlinx.serialization: a timing value plus a
 * list of suggestions, each with text, type, category path, an optional redirect carrying applied
 * filter parameters, and an image. Every property is nullable with a null default, so a missing
 * key decodes to null. SerialName maps the snake_case JSON keys to camelCase properties.
 */
package suggestion.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A response without a suggestions key yields null here, not an empty list.
 */
@Serializable
data class SearchSuggestionResponseDto(
    @SerialName("service_took")
    val serviceTook: Int? = null,
    val suggestions: List<Suggestion>? = null,
) {
    /**
     * targetId is read from the creator_id key.
     */
    @Serializable
    data class Suggestion(
        val text: String? = null,
        val type: String? = null,

        @SerialName("category_path")
        val categoryPath: String? = null,

        val redirect: Redirect? = null,

        val image: SuggestionItemImage? = null,
        @SerialName("base_product_no")
        val baseProductNo: String? = null,

        @SerialName("creator_id")
        val targetId: String? = null,
    ) {
        /**
         * Same shape and keys as Filters; the two are told apart only by where AppliedParams
         * places them, under context_filters or filters.
         */
        @Serializable
        data class ContextFilters(
            @SerialName("category_path_filter")
            val categoryPathFilter: List<StringFilter>? = null,
            @SerialName("brand_filter")
            val brandFilter: List<StringFilter>? = null,
            @SerialName("product_line_filter")
            val productLineFilter: List<StringFilter>? = null,
        )

        @Serializable
        data class Filters(
            @SerialName("category_path_filter")
            val categoryPathFilter: List<StringFilter>? = null,
            @SerialName("brand_filter")
            val brandFilter: List<StringFilter>? = null,
            @SerialName("product_line_filter")
            val productLineFilter: List<StringFilter>? = null,
        )

        @Serializable
        data class Redirect(
            val value: String? = null,
            val type: String? = null,
            @SerialName("applied_params")
            val appliedParams: AppliedParams? = null,
        ) {
            /**
             * campaignId comes from the campaign_id key.
             */
            @Serializable
            data class AppliedParams(
                @SerialName("context_filters")
                val contextFilters: ContextFilters? = null,
                val filters: Filters? = null,
                @SerialName("campaign_id")
                val campaignId: String? = null,
            )
        }

        /**
         * Each filter entry is an object wrapping one value, as in {"value": "x"}, not a bare
         * string.
         */
        @Serializable
        data class StringFilter(
            val value: String? = null,
        )

        /**
         * Height and width are whole numbers; a missing dimension stays null.
         */
        @Serializable
        data class SuggestionItemImage(
            val uri: String? = null,
            val height: Int? = null,
            val width: Int? = null,
            @SerialName("image_format")
            val imageFormat: String? = null,
        )
    }
}
