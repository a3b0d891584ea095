/*
 * Public holder pairing a RestClient with an EndpointProvider as read-only properties.
 */
package app.network.client

import app.resolver.EndpointProvider

import rest.RestClient

class RestClientConfig(val restClient: RestClient, val networkResolver: EndpointProvider)
