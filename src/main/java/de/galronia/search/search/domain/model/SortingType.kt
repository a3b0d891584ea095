package de.galronia.search.search.domain.model

/** The sort orders a search result can be requested in. */
enum class SortingType {
    RELEVANCY,
    NEWEST,
    PRICE_ASCENDING,
    PRICE_DESCENDING,
    RECENTLY_ON_TV,
    PRICE_REDUCTION_DESCENDING,
}
