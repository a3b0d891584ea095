/*
 * Groups a RestClient with an EndpointProvider so that both can be passed around as one value.
 */
package app.network.config

import app.resolver.EndpointProvider
import app.rest.RestClient

class RestConfig(
    val restClient: RestClient,
    val networkResolver: EndpointProvider,
)
