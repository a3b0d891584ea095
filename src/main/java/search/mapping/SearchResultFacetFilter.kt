/*
 * Narrows a domain SearchResult down to the facet groups the app exposes, copying every other
 * field unchanged into a new SearchResult. mapEntity filters the facets with exposedFacetGroup,
 * which tests each group name against the fixed supportedFacetGroups list in the companion.
 */
package search.mapping

import de.galronia.search.search.domain.model.FacetGroup
import de.galronia.search.search.domain.model.FacetGroupName
import de.galronia.search.search.domain.model.SearchResult
import app.mapper3.DefaultDispatcher
import search.mapper.SearchResultTransformMapper

/**
 * Keeps only the facet groups listed in [supportedFacetGroups].
 */
@Suppress("unused")
internal class SearchResultFacetFilter(
    dispatcher: DefaultDispatcher,
) : SearchResultTransformMapper(dispatcher) {
    /**
     * Builds a new object rather than altering the input; facet order is kept, and an empty facets
     * list, or one with no supported names, yields an empty list. Hits and totalHits are copied,
     * not recounted.
     */
    override suspend fun mapEntity(dtEntity: SearchResult): SearchResult =
        SearchResult(
            serviceTook = dtEntity.serviceTook,
            totalHits = dtEntity.totalHits,
            autoCorrect = dtEntity.autoCorrect,
            redirect = dtEntity.redirect,
            userHint = dtEntity.userHint,
            hits = dtEntity.hits,
            facets = dtEntity.facets.filter(::exposedFacetGroup),
            searchParams = dtEntity.searchParams,
        )

    /**
     * Membership uses equals on the name, a linear scan over the 23 listed entries for each group.
     */
    private fun exposedFacetGroup(it: FacetGroup): Boolean = it.name in supportedFacetGroups

    private companion object {
        /**
         * Order in this list does not affect the output, which follows the input facets; any
         * FacetGroupName not listed here is removed whatever the response contains.
         */
        val supportedFacetGroups =
            listOf(
                FacetGroupName.CATEGORY_PATH,
                FacetGroupName.BRAND,
                FacetGroupName.PRODUCT_LINE,
                FacetGroupName.PRICE,
                FacetGroupName.COLOR_FAMILY,
                FacetGroupName.SIZE,
                FacetGroupName.SHAPEWEAR_POWER,
                FacetGroupName.SHOE_WIDTH,
                FacetGroupName.HIGHEST_PERCENTAGE_MATERIAL,
                FacetGroupName.FREE_FROM,
                FacetGroupName.TEXTURE,
                FacetGroupName.SKIN_TYPE,
                FacetGroupName.HEEL_HEIGHT,
                FacetGroupName.SEASON,
                FacetGroupName.TOTAL_CARAT_WEIGHT,
                FacetGroupName.HAIR_TYPE,
                FacetGroupName.EYESIGHT_DIOPTERS,
                FacetGroupName.HAS_PRICE_REDUCTION,
                FacetGroupName.ALLOY,
                FacetGroupName.MAIN_MATERIAL_ALLOY,
                FacetGroupName.GEMSTONE_COLOR_DESCRIPTION,
                FacetGroupName.CHAIN_LENGTH,
                FacetGroupName.MATERIAL,
            )
    }
}
