/*
 * Collects one search response, with its hits, facets, optional correction, redirect or hint, and
 * the params that produced it.
 */
package de.galronia.search.search.domain.model

data class SearchResult(
    val serviceTook: Int,
    val totalHits: Int,
    val autoCorrect: AutoCorrect?,
    val redirect: SearchRedirect?,
    val userHint: UserHint?,
    val hits: List<ProductVariant>,
    val facets: List<FacetGroup>,
    val searchParams: SearchParams,
)
