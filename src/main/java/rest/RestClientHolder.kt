/*
 * Holds a single RestClient, exposed as a read-only property.
 */
package rest

import restclient.RestClient

class RestClientHolder(val restClient: RestClient)
