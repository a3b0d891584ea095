/*
 * Filters a search request can carry, each paired with its snake_case query parameter name.
 */
package de.galronia.search.search.domain.model

/** A filter of a search request; [key] is its query parameter name. */
enum class FilterParameterKey(val key: String) {
    ALLOY_FILTER("alloy_filter"),
    BRAND_FILTER("brand_filter"),
    /**
     * Brand, category path and product line each also have a _context key, used alongside the
     * plain filter.
     */
    BRAND_FILTER_CONTEXT("brand_filter_context"),
    CATEGORY_PATH_FILTER("category_path_filter"),
    CATEGORY_PATH_FILTER_CONTEXT("category_path_filter_context"),
    COLOR_FAMILY_FILTER("color_family_filter"),
    FREE_FROM_FILTER("free_from_filter"),
    HAS_PRICE_REDUCTION_FILTER("has_price_reduction_filter"),
    PRICE_FILTER("price_filter"),
    PRODUCT_LINE_FILTER("product_line_filter"),
    PRODUCT_LINE_FILTER_CONTEXT("product_line_filter_context"),
    SHAPEWEAR_POWER_FILTER("shapewear_power_filter"),
    SHOE_WIDTH_FILTER("shoe_width_filter"),
    SIZE_FILTER("size_filter"),
    SKIN_TYPE_FILTER("skin_type_filter"),
    TEXTURE_FILTER("texture_filter"),
}
