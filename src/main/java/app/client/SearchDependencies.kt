/*
 * Groups the REST client and endpoint provider that search code needs.
 */
package app.client

import app.network.RestClient
import app.resolver.EndpointProvider

class SearchDependencies(
    val restClient: RestClient,
    val networkResolver: EndpointProvider
)
