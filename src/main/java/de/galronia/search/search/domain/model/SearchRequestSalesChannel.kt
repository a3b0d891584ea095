package de.galronia.search.search.domain.model

/** The sales channel a search request is made for. */
enum class SearchRequestSalesChannel {
    CLASSIC_APP,
}
