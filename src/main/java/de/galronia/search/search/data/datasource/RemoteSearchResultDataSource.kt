/*
 * Fetches one page of product search results with a GET request and converts the response body
 * into SearchResultResponseDto. The request URL comes from buildSearchUrl, which this class backs
 * with its urlProvider. Optional arguments become query parameters only when present, while
 * country code, sales channel and the client id header are always sent.
 */
package de.galronia.search.search.data.datasource

import network.HttpClientProvider
import countrycode.CountryCodeProvider
import de.galronia.search.search.data.dto.SearchResultResponseDto
import de.galronia.search.search.domain.model.SearchFilter
import de.galronia.search.search.domain.model.SortingType
import app.search.SearchUrlSource
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import baseurl.UrlProvider
import remote.SearchApi

internal class RemoteSearchResultDataSource(
    private val searchApiClient: HttpClientProvider,
    private val countryCodeProvider: CountryCodeProvider,
    override val urlProvider: UrlProvider,
) : SearchApi, SearchUrlSource {

    override suspend fun getSearchResultResponseDto(
        query: String?,
        size: Int?,
        page: Int?,
        campaignId: String?,
        sortingType: SortingType?,
        filters: List<SearchFilter>?,
    ): SearchResultResponseDto {
        // body() converts the response to the declared return type; request or conversion failures
        // propagate to the caller.
        return searchApiClient.getClient().get {
            url(buildSearchUrl("search/products"))
            // Null or blank text sends no query parameter at all; campaign_id below follows the
            // same rule.
            query?.takeIf(String::isNotBlank)?.let { parameter("query", it) }
            // countryCode() yields a function that is invoked here, so the code is read on each
            // request.
            parameter("country_code", countryCodeProvider.countryCode().invoke().code)
            // null size, page or sort are left out of the request
            parameter("size", size)
            parameter("page", page)
            campaignId?.takeIf(String::isNotBlank)?.let { parameter("campaign_id", it) }
            parameter("sort", sortingType)
            parameter("sales_channel", "CLASSIC_APP")
            // Each filter adds its own parameter named by its key, so two filters with one key
            // send it twice.
            filters?.forEach { parameter(it.filterKey.key, it.value) }
            header("x-client-id", "android-client")
        }.body()
    }
}
