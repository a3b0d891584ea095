package de.galronia.search.search.domain.model

/** The sort order a search result was requested with, as the response echoes it. */
enum class SearchRequestSort {
    RELEVANCY,
    NEWEST,
    PRICE_ASCENDING,
    PRICE_DESCENDING,
    RECENTLY_ON_TV,
    PRICE_REDUCTION_DESCENDING,
}
