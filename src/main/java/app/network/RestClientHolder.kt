/*
 * Bundles a RestClient with its EndpointProvider so both travel together.
 */
package app.network

import app.resolver.EndpointProvider
import rest.RestClient

class RestClientHolder constructor(val restClient: RestClient, val networkResolver: EndpointProvider)
