/*
 * Bundles a search result with its currency code and applied query title.
 */
package de.galronia.app.search.result.model

import de.galronia.search.search.domain.model.SearchResult

data class SearchResultAndCurrencyCode(
    val searchResult: SearchResult,
    val currencyCode: String,
    val appliedQueryTitle: String,
)
