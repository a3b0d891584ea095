/*
 * Module-internal holder for a RestClient and an EndpointProvider, both read-only.
 */
package app.network.client

import app.resolver.EndpointProvider

import rest.RestClient

internal class RestClientSettings(
    val restClient: RestClient,
    val networkResolver: EndpointProvider
)
