/*
 * Fetches search suggestions over HTTP by sending a GET to the URL built for the "suggest" path.
 * The request carries the query, the current country code and a fixed client-id header. The
 * response body is deserialized into SearchSuggestionResponseDto.
 */
package de.galronia.search.suggestion.data.datasource

import countrycode.CountryCodeProvider
import suggestion.dto.SearchSuggestionResponseDto
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.http.takeFrom
import network.HttpClientProvider
import baseurl.UrlProvider
import app.search.SearchUrlSource

class RemoteSearchSuggestionDataSource(
	private val searchApiClient: HttpClientProvider,
	private val countryCodeProvider: CountryCodeProvider,
	override val urlProvider: UrlProvider,
) : SearchUrlSource {

	suspend fun getSearchSuggestionResponseDto(query: String): SearchSuggestionResponseDto {
		val client = searchApiClient.getClient()
		return client.get {
			url { takeFrom(buildSearchUrl("suggest")) }
			parameter("query", query)
			// countryCode() returns a value that is itself invoked, and the code of that result is
			// read on every request.
			parameter("country_code", countryCodeProvider.countryCode()().code)
			header("x-client-id", "android-client")
		}.body()
	}
}
