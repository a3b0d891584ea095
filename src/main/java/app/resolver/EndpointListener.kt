/*
 * Declares a single callback that is handed a host string.
 */
package app.resolver

public interface EndpointListener {
    public fun onEndpointResolved(host: String)
}
